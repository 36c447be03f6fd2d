// Stands in for the app's REST server: login and profile, friends and invites, pop-ups, novice
// and invite tasks, notification settings, push status, health reports, payments, ads, app config and
// resources, deferred deep links, mini programs, events, feedback and uploads.
package stubs.server

/**
 * Builds the account-side request handlers over one shared ServerState, each registered by method
 * and path and returning the value sent back to the client, with the built map as the result.
 * Handlers read request fields and change users, tokens, orders, ad tasks, deferred links and
 * reports held in that state, then answer through its JSON helpers. Becoming friends, paying out a
 * purchase and reporting ad status go through the private helpers at the end, so the same rules
 * apply whichever route reaches them.
 */
internal fun accountRoutes(s: ServerState) = Routes().apply {
    // region Login and profile

    post("login/guest") {
        // Every call creates a new guest account, and an earlier guest is never reused.
        val user = s.addUser(isGuest = true)
        s.userJson(user, s.tokenFor(user))
    }
    // One handler is registered for each login type, and the type is also the key in User.logins.
    for (type in listOf("google", "line")) {
        post("login/$type") {
            val identifier = need("identifier")
            // A live account already linked to this identifier wins and is flagged as not new.
            // Otherwise the guest named by guestNumber is upgraded, or a new user is made when
            // that number is unknown or not a guest. In both cases the link is stored and the
            // guest flag cleared.
            val existing = s.users.values.firstOrNull { !it.deleted && it.logins[type] == identifier }
            val user = existing?.also { it.isNewUser = false }
                ?: (s.user(str("guestNumber"))?.takeIf { it.isGuest } ?: s.addUser()).also {
                    it.isGuest = false
                    it.logins[type] = identifier
                }
            s.userJson(user, s.tokenFor(user))
        }
    }
    post("login-out") {
        // Only the token sent with this request is dropped, so the user's other sessions stay
        // valid; with no token nothing changes.
        token?.let { s.tokens.remove(it) }
        null
    }
    post("delete-user") {
        val gone = user
        // Deletion only sets a flag and the record stays in s.users, which is why lookups here
        // filter on deleted. Every token mapped to the number is removed, and the number is struck
        // from everyone's friends and requests.
        gone.deleted = true
        s.tokens.values.removeAll { it == gone.userNumber }
        s.users.values.forEach { it.friends -= gone.userNumber; it.requests -= gone.userNumber }
        // Only the exact string true creates a replacement guest, whose login payload is returned;
        // otherwise loginUser is null.
        val guest = if (str("needLoginGuest") == "true") s.addUser(isGuest = true) else null
        mapOf("loginUser" to guest?.let { s.userJson(it, s.tokenFor(it)) })
    }
    get("user/info") {
        val identifier = str("identifier")
        // The first field present decides the lookup: identifier (matched under loginType), then
        // userNumber, then accountId. A miss fails with USER_NOT_EXIST.
        val found = when {
            identifier != null -> s.users.values.firstOrNull { !it.deleted && it.logins[str("loginType")] == identifier }
            str("userNumber") != null -> s.user(str("userNumber"))
            else -> s.users.values.firstOrNull { !it.deleted && it.accountId == str("accountId") }
        }
        s.userJson(found ?: fail(USER_NOT_EXIST, "User does not exist"))
    }
    get("user/refresh_authorization") { s.userJson(user, s.tokenFor(user)) }
    post("user/edit") {
        // Only fields present in the request change, and absent ones keep their value.
        str("nickname")?.let { user.nickname = it }
        str("avatarURL")?.let { user.avatarURL = it }
        null
    }
    get("user/wallet") { mapOf("coin" to user.coins) }
    get("pet/home") {
        // Eggs already turned into pets are left out, and eggs in every other status are listed.
        mapOf(
            "pets" to s.petsOf(user).map { s.petInfo(it) },
            "eggs" to s.eggs.values.filter { it.ownerUserNumber == user.userNumber && s.eggStatus(it) != "completed" }.map { s.eggJson(it) },
        )
    }
    get("plant/user-plants") { mapOf("list" to user.plants) }
    get("vip/subscriptions_expiration_reminder") {
        val expire = user.vipExpireMs
        // The tip appears only for a VIP whose expiry is still ahead and under three days (3 ×
        // 86,400,000 ms) away. For example, an expiry 2 days out gives a tip, while 4 days out or
        // already past gives null. A VIP stored with expiry 0 never triggers it.
        val tips = if (user.vipType != null && expire > s.now() && expire - s.now() < 3 * 86_400_000L) {
            mapOf("title" to "Your VIP ends on ${s.day(expire)}", "isClosable" to true, "clickAction" to "ala://com.melvilia.ala/billing/payment")
        } else null
        mapOf("expiringTips" to tips)
    }
    get("user/menu-badges") {
        // The myWidgets badge counts widgets whose share entry for this user is still waiting; the
        // friends badge is the number of incoming requests.
        val waitingShares = s.widgets.values.count { it.shares[user.userNumber] == "waiting" }
        mapOf("menus" to mapOf("friends" to mapOf("badgeNumber" to user.requests.size), "myWidgets" to mapOf("badgeNumber" to waitingShares)))
    }

    get("notification/settings") { user.notifications }
    post("notification/settings") {
        // Only keys already present in the user's settings are updated, so unknown fields are
        // ignored. Any value other than true (in any case) stores false.
        user.notifications.keys.forEach { key -> str(key)?.let { user.notifications[key] = it.toBoolean() } }
        user.notifications
    }
    post("notification/update-status") {
        // Each call replaces the whole push record. A missing notificationEnabled gives false,
        // because a null String?.toBoolean() is false.
        user.push = mapOf("channel" to need("notificationChannel"), "token" to str("notificationToken"), "enabled" to str("notificationEnabled").toBoolean())
        null
    }
    post("health/permission") {
        // Entries that are not maps are skipped, and a later entry with the same permissionCode
        // overwrites an earlier one.
        list("permissionList").forEach { (it as? Map<*, *>)?.let { p -> user.permissions[p["permissionCode"].toString()] = p["status"] } }
        null
    }
    post("health/location") {
        // The fix is stamped with server time rather than any client time.
        user.location = Located(need("lat").toDouble(), need("lng").toDouble(), s.now())
        null
    }
    post("health/steps") {
        // Only entries whose permissionCode is steps count. Each is stored under its dayDate, so a
        // repeated day replaces the count, and a count that is not a number is stored as 0.
        list("permissionList").mapNotNull { it as? Map<*, *> }.filter { it["permissionCode"] == "steps" }.forEach {
            user.steps[it["dayDate"].toString()] = (it["count"] as? Number)?.toInt() ?: 0
        }
        null
    }

    // endregion

    // region Friends, invites, pop-ups

    get("friends/list") {
        // Friend numbers that s.user cannot resolve are dropped before paging; the default page
        // size is 30.
        val (items, next) = page(user.friends.mapNotNull { s.user(it) }, str("cursor"), int("limit", 30))
        // isPickupCoin is true only when the friend has a pet and their room coin's readyAt has
        // passed.
        mapOf("nextCursor" to next, "list" to items.map { friend ->
            val coinReady = s.petsOf(friend).isNotEmpty() && s.coin(friend.userNumber).readyAt <= s.now()
            // isInvited reads back what the invite route recorded in adoptInvited.
            mapOf("user" to s.userJson(friend), "isPickupCoin" to coinReady, "isInvited" to (friend.userNumber in user.adoptInvited))
        })
    }
    get("friends/all-list") {
        val (items, next) = page(user.friends.mapNotNull { s.user(it) }, str("cursor"), int("limit", 30))
        mapOf("nextCursor" to next, "list" to items.map { s.userJson(it) })
    }
    post("friends/del") {
        val other = s.need(str("userNumber"))
        // Removal happens on both sides and succeeds silently even if the two were not friends.
        user.friends -= other.userNumber
        other.friends -= user.userNumber
        null
    }
    post("friends/add") {
        val other = s.need(str("userNumber"))
        // Adding someone who has already asked you completes the friendship at once. Otherwise
        // your number joins their incoming requests.
        when {
            other === user -> fail(ERROR, "You cannot add yourself")
            other.userNumber in user.friends -> fail(ERROR, "You are already friends")
            other.userNumber in user.requests -> befriend(s, user, other)
            else -> other.requests += user.userNumber
        }
        null
    }
    get("friends/requests") {
        // list holds requests sent to this user; myList holds live users who still hold this
        // user's outgoing request.
        mapOf(
            "list" to user.requests.mapNotNull { s.user(it) }.map { s.userJson(it) },
            "myList" to s.users.values.filter { !it.deleted && user.userNumber in it.requests }.map { s.userJson(it) },
        )
    }
    post("friends/handle-request") {
        val other = s.need(str("userNumber"))
        if (other.userNumber !in user.requests) fail(ERROR, "No such friend request")
        // Any handleType other than accept declines, which removes only the request.
        if (str("handleType") == "accept") befriend(s, user, other) else user.requests -= other.userNumber
        null
    }
    get("user/search") {
        val accountId = str("accountId")
        // Only an exact accountId match is found, and each result says whether that user is
        // already a friend.
        mapOf("users" to s.users.values.filter { !it.deleted && it.accountId == accountId }.map {
            mapOf("user" to s.userJson(it), "relationship" to mapOf("isFriends" to (it.userNumber in user.friends)))
        })
    }
    post("friends/finish_add_friends") {
        val inviter = s.need(str("userNumber"))
        if (inviter === user) fail(ERROR, "You cannot add yourself")
        // Completes a friendship without a pending request. Calling it when the two are already
        // friends is a no-op, not an error.
        if (inviter.userNumber !in user.friends) befriend(s, user, inviter)
        null
    }
    post("invite") {
        val other = s.need(str("invitedUserNumber"))
        // Only friends can be invited. The friend gets an inviteAdoptionPets pop-up naming this
        // user.
        if (other.userNumber !in user.friends) fail(ERROR, "Not your friend")
        user.adoptInvited += other.userNumber
        other.popup("inviteAdoptionPets", mapOf(
            "user" to s.simpleUser(user), "title" to "${user.nickname} invites you to raise a pet", "imgURL" to s.res("invite_adopt"),
        ))
        null
    }
    post("invite/distribute_reward") {
        // The invite code is resolved the same way as a user number, so it names the inviter.
        val inviter = s.need(str("inviteCode"))
        if (inviter === user) fail(ERROR, "You cannot invite yourself")
        // Each invitee is recorded once, with false meaning the reward is still unpaid. Repeated
        // calls add neither a second entry nor a second pop-up.
        if (user.userNumber !in inviter.invitees) {
            inviter.invitees[user.userNumber] = false
            inviter.popup("inviteList", mapOf(
                "userNumber" to user.userNumber, "nickname" to user.nickname, "avatarURL" to user.avatarURL, "imageURL" to s.res("invite_gift"),
                "description" to "${user.nickname} joined with your invitation", "clickAction" to "ala://com.melvilia.ala/app/invite",
            ))
        }
        null
    }
    post("co-pet/verify-invite-code") {
        // Unknown and expired codes fail alike. The code is not used up here, so it can be
        // verified again.
        val invite = s.coPetInvites[str("inviteCode")]?.takeIf { it.expireAt > s.now() } ?: fail(ERROR, "The invitation has expired")
        if (invite.inviter == user.userNumber) fail(ERROR, "This is your own invitation")
        // The inviter's brief is queued as an invitedCoPetInfos pop-up instead of being returned.
        user.popup("invitedCoPetInfos", s.simpleUser(s.need(invite.inviter)))
        null
    }
    get("widget/pop-ups") {
        // Pop-ups are delivered once: every queue is copied into a new list before all are
        // cleared, so the response keeps them and the next call returns none until new ones
        // arrive.
        val popups = user.popups.mapValues { it.value.toList() }
        user.popups.clear()
        popups
    }

    // endregion

    // region Novice and invite tasks

    get("task/novice-info") { mapOf("list" to if (user.noviceDone) emptyList() else noviceGifts(s)) }
    post("task/finish-novice") {
        // The gift bag can be claimed only once per user, guarded by noviceDone.
        if (user.noviceDone) fail(ERROR, "The gift bag was already received")
        user.noviceDone = true
        // Coin gifts go to the wallet and every other item into the bag, added to any count held;
        // for example, 2 held plus a gift of 3 gives 5.
        s.noviceGifts.forEach { (item, count) ->
            if (item == "coin") user.coins += count else user.bag[item] = (user.bag[item] ?: 0) + count
        }
        mapOf("list" to noviceGifts(s))
    }
    get("task/novice-guidance") {
        s.ownPet(user, str("petNumber"))
        // Gives one step per scene, in the order feed, drink, clean, each using the first prop of
        // that scene. A scene with no prop is left out, and the step's effect is copied from the
        // prop's JSON.
        mapOf("steps" to listOf("feed", "drink", "clean").mapNotNull { scene ->
            s.props.values.firstOrNull { it.scene == scene }?.let {
                val prop = s.propJson(it, user.bag[it.propNumber] ?: 0)
                mapOf("propItemModel" to prop, "propEffect" to prop["propEffect"])
            }
        })
    }
    get("task/invite/info") {
        mapOf(
            "inviteCount" to user.invitees.size,
            "gifts" to listOf(mapOf("imgURL" to s.res("coin"), "quantity" to s.inviteRewardCoins)),
            "texts" to listOf(mapOf("title" to "Invite friends", "subs" to listOf(
                mapOf("subTitle" to "Share your link", "subBody" to "Each friend who joins brings you ${s.inviteRewardCoins} coins."),
            ))),
        )
    }
    post("task/invite/receive-rewards") {
        // Takes the invitees not yet paid, marks them paid and credits inviteRewardCoins for each.
        // For example, 3 unpaid at 50 coins gives 150. A repeat call finds none and returns an
        // empty gift list.
        val unpaid = user.invitees.filterValues { !it }.keys
        unpaid.forEach { user.invitees[it] = true }
        user.coins += unpaid.size * s.inviteRewardCoins
        mapOf("gifts" to if (unpaid.isEmpty()) emptyList() else listOf(mapOf("imgURL" to s.res("coin"), "quantity" to unpaid.size * s.inviteRewardCoins)))
    }

    // endregion

    // region Payment

    get("payment/products/list") {
        // Lists only non-VIP products of the requested channel, ordered by sort.
        mapOf("list" to s.products.filter { it.channelCode == str("channelCode") && it.vipType == null }.sortedBy { it.sort }.map {
            mapOf(
                "productNumber" to it.productNumber, "skuNumber" to it.skuNumber, "price" to it.price, "coins" to it.coins,
                "bonusCoins" to it.bonusCoins, "channelCode" to it.channelCode, "currency" to it.currency, "sort" to it.sort,
            )
        })
    }
    // Both paths create the same kind of order, and a product matches by productNumber or by
    // skuNumber.
    for (path in listOf("payment/create-order", "payment/create-sub-order")) {
        post(path) {
            val product = s.products.firstOrNull { it.productNumber == str("productNumber") || it.skuNumber == str("skuNumber") }
                ?: fail(ERROR, "No such product")
            // The order starts unpaid and tied to the caller; only payment/notify marks it paid.
            val order = Order(s.next("o"), user.userNumber, product).also { s.orders[it.orderNumber] = it }
            mapOf("orderNumber" to order.orderNumber)
        }
    }
    post("payment/notify") {
        // An order belonging to another user is treated as unknown.
        val order = s.orders[str("orderNumber")]?.takeIf { it.userNumber == user.userNumber } ?: fail(ERROR, "No such order")
        val token = str("purchaseToken")
        // Delivery needs the purchase token to be registered in paidTokens for this very product.
        // An already paid order is not delivered twice, and a missing or wrong token leaves isPay
        // false.
        if (!order.paid && token != null && s.paidTokens[token] == order.product.productNumber) {
            order.paid = true
            deliver(s, user, order.product, token)
        }
        mapOf("isPay" to order.paid)
    }
    get("payment/offers") {
        mapOf("offerSkus" to s.offers.filter { it.endAt > s.now() }.map {
            val p = it.product
            mapOf("countdown" to it.endAt - s.now(), "offerSku" to mapOf(
                "price" to p.price, "offerPrice" to it.offerPrice, "discount" to it.discount, "coins" to p.coins, "bonusCoins" to p.bonusCoins,
                "currency" to p.currency, "productNumber" to p.productNumber, "skuNumber" to p.skuNumber,
            ))
        })
    }
    get("payment/old-purchase-token") { mapOf("oldPurchasetoken" to user.purchaseToken) }
    post("payment/google-vip-recover") {
        // The listed tokens are tried first, then the single one. The first token mapped to a VIP
        // product is restored through deliverVip alone, so no coins are credited.
        val tokens = list("purchaseTokens").map { it.toString() } + listOfNotNull(str("purchaseToken"))
        val (token, product) = tokens.firstNotNullOfOrNull { token ->
            s.products.firstOrNull { it.productNumber == s.paidTokens[token] && it.vipType != null }?.let { token to it }
        } ?: fail(ERROR, "No VIP purchase to restore")
        deliverVip(s, user, product, token)
        null
    }

    // endregion

    // region Ads

    get("ad/info") {
        val placement = need("placement")
        // Every call opens a new pending task for the placement.
        val task = AdTask(s.next("t"), user.userNumber, placement, str("propNumber"), str("eggNumber")).also { s.adTasks[it.taskNumber] = it }
        adInfo(s, task)
    }
    get("ad/task_info") {
        // A task belonging to another user is reported as missing.
        adInfo(s, s.adTasks[str("taskNumber")]?.takeIf { it.userNumber == user.userNumber } ?: fail(ERROR, "No such task"))
    }

    // endregion

    // region Config, resources, events, feedback, uploads

    get("infr/app/config") {
        // appConfig entries are merged in after selectablePets, so the right-hand map wins on a
        // shared key.
        mapOf("selectablePets" to s.breeds.keys.map { mapOf("petBreed" to it, "imageURL" to s.res("${it}_avatar")) }) + s.appConfig
    }
    get("pet/resources") {
        // For each breed, every mood gets its own image while all moods share the breed's touch
        // image. The prop effect list is the same for every breed.
        mapOf("resources" to s.breeds.map { (breed, name) ->
            mapOf(
                "petBreed" to breed, "petBreedName" to name,
                "modResources" to listOf("normal", "hungry", "thirsty", "dirty", "sad", "runAway").map {
                    mapOf("slug" to it, "normal" to mapOf("imageURL" to s.res("${breed}_$it")), "touch" to mapOf("imageURL" to s.res("${breed}_touch")))
                },
                "propResources" to s.props.values.map { mapOf("slug" to it.effectType, "imageURL" to s.res("effect_${it.effectType}")) },
            )
        })
    }
    get("ad/app-open-ad") { mapOf("appOpenAdInfo" to s.appOpenAd, "appOpenAdStrategy" to s.appOpenAdStrategy) }
    get("pre-download/files") {
        // Tags are split on commas without trimming, so each must equal a fileTag exactly.
        val tags = need("tags").split(',')
        mapOf("files" to s.resources.filter { it["fileTag"] in tags }.map {
            val file = it.getValue("file")
            mapOf("fileURL" to s.baseUrl + ServerStandIn.FILES + file, "fileMd5" to s.md5(file), "fileSlug" to it["fileSlug"], "fileTag" to it["fileTag"])
        })
    }
    // One route is registered per guide kind; a kind with no file gives guideVideoInfo null.
    for (kind in listOf("getWidgetGuideVideo", "getShortcutGuideVideo", "getFloatingWindowGuideVideo")) {
        get("guide/$kind") {
            mapOf("guideVideoInfo" to s.guideVideos[kind]?.let {
                mapOf("url" to s.baseUrl + ServerStandIn.FILES + it, "md5" to s.md5(it), "width" to 720, "height" to 1280)
            })
        }
    }
    get("deeplink/getLink") {
        // A link matches when each of its screen dimensions is unset or equals the request's value
        // as text. The first match wins.
        val found = s.deferredLinks.firstOrNull {
            (it.screenWidth == null || it.screenWidth.toString() == str("screen_width")) &&
                (it.screenHeight == null || it.screenHeight.toString() == str("screen_height"))
        }
        // The ack token is made once and kept, so repeated fetches before an ack return the same
        // link and token. No match returns null.
        found?.let { it.ackToken = it.ackToken ?: s.next("ack"); mapOf("link" to it.link, "ackToken" to it.ackToken) }
    }
    post("deeplink/ackLink") {
        // Acknowledging deletes the link. A link that was never fetched has no token and cannot be
        // removed this way.
        s.deferredLinks.removeAll { it.ackToken != null && it.ackToken == str("ackToken") }
        null
    }
    get("mini-program/latest-resources") {
        // versionTimestamp is the newest publishedAt, or 0 when there are no programs.
        mapOf(
            "versionTimestamp" to (s.miniPrograms.maxOfOrNull { it.publishedAt } ?: 0L).toString(),
            "resources" to s.miniPrograms.map {
                mapOf(
                    "versions" to it.versions, "packageNumber" to it.packageNumber, "productNumber" to it.productNumber,
                    "productCode" to it.productCode, "packageURL" to s.baseUrl + ServerStandIn.FILES + it.file,
                    "packageMD5" to s.md5(it.file), "productH5URL" to it.productH5URL,
                )
            },
        )
    }
    post("mini-program/report") {
        // Keeps only the latest reported version for each device and product.
        s.miniProgramReports.getOrPut(need("deviceNumber")) { mutableMapOf() }[need("productNumber")] = str("currentVersion")
        null
    }
    post("infr/event-tracking") {
        s.events.addAll(list("events"))
        null
    }
    post("infr/app/feedback") {
        // Stores the whole body plus the sender's user number when the token resolves, and null
        // otherwise.
        s.feedback += body + ("userNumber" to token?.let { s.userByToken(it) }?.userNumber)
        null
    }
    post("oss/pre-sign") {
        // filenames is used, or files when it is empty. Each name is cut after its last slash, so
        // a/b/c.png becomes c.png.
        val names = (list("filenames").ifEmpty { list("files") }).map { it.toString().substringAfterLast('/') }
        mapOf("files" to names.map {
            // Upload and download share one URL, made unique by s.next, and it expires one hour
            // (3,600,000 ms) from now.
            val url = "${s.baseUrl}${ServerStandIn.FILES}uploads/${s.next("f")}-$it"
            mapOf("filename" to it, "uploadURL" to url, "downloadURL" to url, "expireTime" to s.time(s.now() + 3_600_000L))
        })
    }

    // endregion
}.map

/**
 * After s.makeFriends, each side gets a confirmation pop-up naming the other, so both learn the
 * request was completed.
 */
private fun befriend(s: ServerState, a: User, b: User) {
    s.makeFriends(a, b)
    a.popup("friendAddFinishConfirms", mapOf("userNumber" to b.userNumber, "nickname" to b.nickname, "avatarURL" to b.avatarURL))
    b.popup("friendAddFinishConfirms", mapOf("userNumber" to a.userNumber, "nickname" to a.nickname, "avatarURL" to a.avatarURL))
}

/**
 * Coin gifts are named Coins; other items take their prop's name, or their own key when no prop
 * matches.
 */
private fun noviceGifts(s: ServerState) = s.noviceGifts.map { (item, count) ->
    val name = if (item == "coin") "Coins" else s.props[item]?.name ?: item
    mapOf("giftName" to name, "giftURL" to s.res(item), "giftTotalCount" to count.toString())
}

/** A paid product: coins into the wallet, VIP onto the account (a month for subscriptions, for ever otherwise). */
private fun deliver(s: ServerState, user: User, product: Product, token: String) {
    // Coins and bonus coins are always credited; VIP is then applied only for VIP products.
    user.coins += product.coins + product.bonusCoins
    deliverVip(s, user, product, token)
}

private fun deliverVip(s: ServerState, user: User, product: Product, token: String) {
    // Non-VIP products return here and leave any VIP untouched.
    user.vipType = product.vipType ?: return
    // Subscriptions extend from the later of the current expiry and now by 30 days, and the token
    // is kept for payment/old-purchase-token. Renewing early stacks, so an expiry 10 days ahead
    // moves to 40; a lapsed one becomes now plus 30.
    if (product.skuType == "subs") {
        user.purchaseToken = token
        user.vipExpireMs = maxOf(user.vipExpireMs, s.now()) + 30 * 86_400_000L
    } else {
        // An expiry of 0 also keeps the expiring-VIP reminder from firing.
        user.vipExpireMs = 0L
    }
}

private fun adInfo(s: ServerState, task: AdTask): Map<String, Any?> {
    val today = s.day(s.now())
    // Counts this user's tasks for the same placement finished on today's date, whichever call
    // opened them; a doneAt of 0 means not finished.
    val doneToday = s.adTasks.values.count {
        it.userNumber == task.userNumber && it.placement == task.placement && it.doneAt > 0 && s.day(it.doneAt) == today
    }
    val prop = task.propNumber?.let { s.props[it] }
    // adUsableStatus turns to limited once today's count reaches adDailyLimit; for example, a
    // limit of 5 with 5 done gives limited.
    return mapOf(
        "coolingTimeMs" to 0L,
        "inviteReward" to s.inviteRewardCoins,
        "adUsableStatus" to if (doneToday < s.adDailyLimit) "usable" else "limited",
        "adTask" to mapOf(
            "taskNumber" to task.taskNumber, "taskStatus" to if (task.doneAt > 0) "done" else "pending",
            "taskTotal" to s.adDailyLimit, "taskFinishCount" to doneToday, "placement" to task.placement,
            "coinInfo" to if (task.placement == "coin") mapOf("amount" to s.adRewardCoins) else null,
            "propInfo" to prop?.let { mapOf("propNumber" to it.propNumber, "name" to it.name, "imageURL" to s.res(it.propNumber)) },
        ),
    )
}
