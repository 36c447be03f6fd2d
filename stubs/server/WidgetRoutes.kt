// Stands in for the app's REST server: user widgets, sharing them with friends and their edit
// logs, the miss-you counts, widget render data, themes for discovery, hubs, editing and guides.
package stubs.server

/**
 * Registers the widget and theme routes on a Routes builder over one shared ServerState and
 * returns its map. Every read or change of a user widget goes through visible, which answers with
 * the widget-gone error when the number is unknown or canSee refuses the caller. A post without
 * userWidgetNumber creates a widget. An owner's save runs updateShares, which marks newly listed
 * friends waiting and sends each a popup; share-confirm then turns that mark into success or drops
 * it. Each save of a shared widget puts an edit log at the front, so logs run newest first. The
 * theme routes build their cards from the state's themes, filtered by widgetCode.
 */
internal fun widgetRoutes(s: ServerState) = Routes().apply {
    // region User widgets and sharing

    post("widget/create-or-update") {
        val posted = map("widget") ?: fail(ERROR, "Missing widget")
        val code = str("widgetCode") ?: posted["widgetCode"]?.toString() ?: fail(ERROR, "Missing widgetCode")
        val number = posted["userWidgetNumber"]?.toString()?.takeIf { it.isNotBlank() }
        val widget = if (number == null) {
            Widget(s.next("w"), user.userNumber, code, posted).also { s.widgets[it.userWidgetNumber] = it }
        } else {
            visible(s, user, number)
        }
        widget.widget = posted - SERVER_FIELDS
        widget.widgetCode = code
        widget.updatedAt = s.now()
        widget.lastChangeUser = user.userNumber
        // A state widget's mood is the poster's own; the editor posts it with every save.
        val mood = posted["emojiInfo"]
        if (mood != null && widget.moods.put(user.userNumber, mood) != mood) widget.moodAt = s.now()
        if (widget.ownerUserNumber == user.userNumber) updateShares(s, widget, posted)
        if (widget.shares.isNotEmpty()) widget.logs.add(0, EditLog(user.userNumber, s.now(), imageOf(posted), mood))
        mapOf("widgetCode" to code, "widget" to s.widgetJson(widget, user.userNumber))
    }
    post("widget/share-confirm") {
        val widget = s.widgets[str("userWidgetNumber")] ?: fail(WIDGET_GONE, "The widget no longer exists")
        if (widget.shares[user.userNumber] != "waiting") fail(ERROR, "No invitation to share this widget")
        if (str("shareStatus") == "success") widget.shares[user.userNumber] = "success" else widget.shares.remove(user.userNumber)
        mapOf("widgetCode" to widget.widgetCode, "widget" to s.widgetJson(widget, user.userNumber))
    }
    get("widget/user-widgets") {
        mapOf("list" to s.widgets.values.filter { it.canSee(user.userNumber) }.map { mapOf("widgetCode" to it.widgetCode, "widget" to s.widgetJson(it, user.userNumber)) })
    }
    for (path in listOf("widget/find", "widget-render/common", "widget-render/countdown")) {
        get(path) {
            val widget = visible(s, user, str("userWidgetNumber"))
            mapOf("widgetCode" to widget.widgetCode, "widget" to s.widgetJson(widget, user.userNumber))
        }
    }
    post("widget/del-user-widget") {
        val widget = visible(s, user, str("userWidgetNumber"))
        if (widget.ownerUserNumber == user.userNumber) s.widgets.remove(widget.userWidgetNumber) else widget.shares.remove(user.userNumber)
        null
    }
    post("widget/device-widgets") {
        user.deviceWidgets = list("widgets")
        null
    }
    post("miss/add-or-update-miss") {
        val widget = visible(s, user, str("userWidgetNumber"))
        widget.miss.getOrPut(str("dayTime") ?: s.day(s.now())) { mutableMapOf() }[user.userNumber] = int("count", 0)
        null
    }
    get("widget/share-edit-logs") {
        val widget = visible(s, user, str("userWidgetNumber"))
        mapOf("list" to widget.logs.map { log ->
            mapOf(
                "userWidgetNumber" to widget.userWidgetNumber, "updateTime" to s.time(log.time),
                "records" to listOfNotNull(log.imgURL), "user" to s.users[log.userNumber]?.let { s.userJson(it) },
            )
        })
    }
    get("widget/share-edit-logs-v2") {
        val widget = visible(s, user, str("userWidgetNumber"))
        val size = int("pageSize", 20)
        val (items, _) = page(widget.logs, ((int("currentPage", 1) - 1) * size).toString(), size)
        mapOf("list" to items.mapNotNull { log ->
            val author = s.users[log.userNumber] ?: return@mapNotNull null
            val record = if (log.emojiInfo != null) {
                // The app's record types: 1 text, 2 picture, 3 picture and mood (its emoji info as a JSON string).
                mapOf("recordType" to 3, "data" to mapOf("imgURL" to log.imgURL, "emojiInfo" to ServerStandIn.json.adapter(Any::class.java).toJson(log.emojiInfo)))
            } else {
                mapOf("recordType" to 2, "data" to mapOf("imgURL" to log.imgURL))
            }
            mapOf("user" to s.simpleUser(author), "updateTime" to s.time(log.time), "record" to record)
        })
    }

    // endregion

    // region Themes: discovery, hubs, editing, guides

    get("widget/discovery") {
        mapOf("discoveryList" to s.themes.map { it["widgetCode"].toString() }.distinct().map {
            val hub = hub(s, it)
            mapOf("groupType" to "sideslips", "groupTitle" to hub["title"], "hub" to hub, "groupData" to hub["hubs"])
        })
    }
    get("widget/hub") { hub(s, need("hubNumber")) }
    get("discovery/user-widgets") {
        val listed = s.discoveryWidgets[str("slug")].orEmpty().mapNotNull { s.widgets[it] }
        val (items, next) = page(listed, str("cursor"), int("limit", 10))
        mapOf("nextCursor" to next, "widgets" to items.map { w ->
            mapOf(
                "author" to s.users[w.ownerUserNumber]?.let { s.simpleUser(it) },
                "title" to themesOf(s, w.widgetCode).firstOrNull { it["widgetSize"] == w.widget["widgetSize"] }?.let { title(it) },
                "usedNumber" to 1 + w.shares.count { it.value == "success" }, "widget" to s.widgetJson(w),
            )
        })
    }
    get("widget/widget-edit-config") {
        val code = need("widgetCode")
        // The steps editor's ranking banner: the cover of the caller's ranking with their friends.
        val ranking = if (code == "steps") mapOf("stepsRankModel" to mapOf("coverInfo" to s.stepsCover(listOf(user) + user.friends.mapNotNull { s.user(it) }))) else emptyMap()
        mapOf("widgets" to themesOf(s, code).map {
            mapOf(
                "widgetType" to it["widgetType"], "widgetSize" to it["widgetSize"], "widgetCode" to code,
                "config" to mapOf(
                    "textColor" to mapOf("list" to listOf("#FFFFFF", "#FF5A5F")),
                    "bgData" to mapOf("bgItem" to mapOf("imgURLs" to listOf(s.res("widget_bg_1"), s.res("widget_bg_2")), "colors" to listOf("#FFFFFF", "#FFD166"))),
                    "textFont" to mapOf("list" to listOf("barlow_extra_bold", "arvo", "bangers").map { font -> mapOf("fontName" to font) }),
                ) + placeConfig(s, code) + (if (code == "countdown") mapOf("widgetStyle" to mapOf("list" to listOf("common", "left", "right"))) else emptyMap()),
                "theme" to it + ranking,
            )
        })
    }
    get("widget/guides") {
        val code = need("widgetCode")
        mapOf("guides" to themesOf(s, code).map {
            mapOf(
                "title" to title(it), "description" to "Add the ${it["widgetSize"]} ${title(it)} widget to your home screen",
                "imgURL" to s.res("preview_${it["widgetThemeNumber"]}"), "widgetCode" to code, "widgetSize" to it["widgetSize"],
            )
        })
    }
    get("widget/guided-install") {
        val code = need("widgetCode")
        val breed = str("breed")
        mapOf("widgets" to listOf("small", "medium", "large").map {
            mapOf(
                "widgetType" to "homeScreen", "widgetCode" to code, "widgetSize" to it, "breedName" to s.breeds[breed],
                "bgURL" to s.res("${breed ?: code}_widget_$it"), "title" to "Add a $it widget",
                "description" to "Long-press the home screen, then pick this app's widget",
            )
        })
    }
    get("widget/guide-install-widget") {
        val code = need("widgetCode")
        mapOf(
            "title" to "Add a widget", "description" to "Pick a widget for your home screen",
            "widgets" to (if (code == "plant") plantWidgets(user, str("bizNumber")) else themesOf(s, code)).map { mapOf("widgetCode" to code, "widget" to it) },
        )
    }
    get("widget/guide-window") { mapOf("list" to s.guideWindows[need("widgetCode")].orEmpty()) }
    get("widget/emoji-list") { mapOf("hint" to "How do you feel today?", "groups" to s.emojiGroups) }

    // endregion
}.map

private val SERVER_FIELDS = setOf("userWidgetNumber", "widgetUpdateTime", "widgetShare", "lastChangeUser", "missModel", "stepsRankModel", "distanceModel")

/** The widget if the caller owns it or has accepted its share; the app's widget-gone code otherwise. */
private fun visible(s: ServerState, user: User, number: String?): Widget =
    s.widgets[number.orEmpty()]?.takeIf { it.canSee(user.userNumber) } ?: fail(WIDGET_GONE, "The widget no longer exists")

/** Friends newly listed in the posted share wait for their confirmation (a pop-up); friends left out leave. */
private fun updateShares(s: ServerState, widget: Widget, posted: Map<String, Any?>) {
    val owner = s.users.getValue(widget.ownerUserNumber)
    val wanted = ((posted["widgetShare"] as? Map<*, *>)?.get("shareUsers") as? List<*>).orEmpty()
        .mapNotNull { ((it as? Map<*, *>)?.get("user") as? Map<*, *>)?.get("userNumber")?.toString() }
        .filter { it in owner.friends && s.user(it) != null }
    widget.shares.keys.retainAll(wanted.toSet())
    for (number in wanted) {
        if (number in widget.shares) continue
        widget.shares[number] = "waiting"
        s.users.getValue(number).popup("shareWidgetConfirms", mapOf("widgetCode" to widget.widgetCode, "widget" to s.widgetJson(widget, number)))
    }
}

private fun imageOf(widget: Map<String, Any?>): String? {
    val background = (widget["bgPickedData"] as? Map<*, *>)?.get("bg") as? Map<*, *> ?: return null
    return background["customImgURL"]?.toString()?.takeIf { it.isNotBlank() } ?: background["imgURL"]?.toString()
}

/** The distance widget's places, units and reminders (its config calls the section "distanceModel"). */
private fun placeConfig(s: ServerState, code: String): Map<String, Any?> = if (code != "distance") emptyMap() else mapOf(
    "distanceModel" to mapOf(
        "distanceUnits" to listOf(mapOf("name" to "km", "slug" to "km", "isSelect" to true), mapOf("name" to "mi", "slug" to "mi")),
        "distanceReminder" to mapOf("shareMyPrimaryLocations" to false, "reminderFriendsLocation" to false, "friendsShareLocation" to false),
        "togetherBackgroundURL" to s.res("distance_together"),
    ),
)

/** The user's plant (its number is the install dialog's business number) as a widget of the plant's sizes, small and large. */
private fun plantWidgets(user: User, plantNumber: String?) = user.plants.filter { it["plantNumber"] == plantNumber }.flatMap { plant ->
    listOf("small", "large").map {
        mapOf("widgetCode" to "plant", "widgetSize" to it, "widgetType" to "homeScreen", "widgetStyle" to "common") + plant.filterKeys { k -> k in setOf("plantNumber", "plantBreed", "plantMod") }
    }
}

private fun themesOf(s: ServerState, code: String) = s.themes.filter { it["widgetCode"] == code }

private fun title(theme: Map<String, Any?>) = ((theme["themeName"] as? Map<*, *>)?.get("name") as? Map<*, *>)?.get("en_US")?.toString().orEmpty()

/** A hub per widget code: its themes as discovery cards. */
private fun hub(s: ServerState, code: String): Map<String, Any?> {
    val themes = themesOf(s, code).ifEmpty { fail(ERROR, "No such hub") }
    return mapOf(
        "hubNumber" to code, "title" to title(themes.first()), "description" to "${themes.size} designs",
        "hubs" to themes.map { mapOf("cardType" to code, "cardData" to it) },
    )
}
