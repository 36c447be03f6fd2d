// Stands in for the app's REST server: the in-memory state its answers are computed from, the
// JSON views of it in the shapes the app's models parse, and the setters tests use.
package stubs.server

import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Keeps a test server's whole world in memory, with users, pets, eggs, coins, widgets, orders and
 * catalogue data held in maps keyed by numbers that `next` draws from one shared counter, and with
 * time read through the replaceable `clock`. `addUser` also hands the new user starting coins and
 * an egg of the first breed, and a user is found by token only after `tokenFor` has stored one,
 * while `user` and `userByToken` hide deleted users. The JSON views turn this state into plain
 * maps, and some of them change state as they read it. `eggStatus` (called by `eggJson`) moves a
 * finished egg on, and `station` (called by `petInfo`) rotates a co-parented pet between rooms. So
 * the result depends on `clock` at the moment of each call. `file` returns stored bytes, or for
 * any `res/` name a small one-colour PNG built from the name's hash.
 */
class User(val userNumber: String, val accountId: String, var nickname: String, var isGuest: Boolean, val registerAt: Long) {
    var avatarURL: String? = null
    val logins = mutableMapOf<String, String>()
    var coins = 0
    val bag = linkedMapOf<String, Int>()
    val friends = linkedSetOf<String>()
    val requests = linkedSetOf<String>()
    val adoptInvited = mutableSetOf<String>()
    val invitees = linkedMapOf<String, Boolean>()
    val popups = linkedMapOf<String, MutableList<Map<String, Any?>>>()
    val plants = mutableListOf<Map<String, Any?>>()
    var deviceWidgets: List<Any?> = emptyList()
    var vipType: String? = null
    var vipExpireMs = 0L
    var purchaseToken: String? = null
    var noviceDone = false
    var isNewUser = true
    var propUses = 0
    var deleted = false
    val notifications = linkedMapOf("all" to true, "petStories" to true, "pickupCoin" to true, "coPet" to true)
    var push: Map<String, Any?>? = null
    val permissions = mutableMapOf<String, Any?>()
    val steps = mutableMapOf<String, Int>()
    var location: Located? = null

    fun popup(kind: String, item: Map<String, Any?>) {
        popups.getOrPut(kind) { mutableListOf() } += item
    }
}

/** Where a user's device last reported itself, at [time]. */
class Located(val lat: Double, val lng: Double, val time: Long) {
    /** The great-circle distance in metres. */
    fun metresTo(other: Located): Double {
        val dLat = Math.toRadians(other.lat - lat)
        val dLng = Math.toRadians(other.lng - lng)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(other.lat)) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }
}

class Pet(val petNumber: String, var nickname: String, val petBreed: String, var ownerUserNumber: String, val bornAt: Long) {
    val parents = linkedMapOf<String, String>()
    val score = linkedMapOf("moodScore" to 60, "satietyScore" to 60, "hydrationScore" to 60, "hygieneScore" to 60)
    var roomUserNumber = ownerUserNumber
    var stayUntil = 0L
    val messages = mutableListOf<Message>()
    val stories = mutableListOf<Story>()
}

class Message(val messageNumber: String, val sender: String, val text: String, val time: Long)

class Story(val id: String, val text: String, val icon: String, val time: Long)

class Egg(val eggNumber: String, val ownerUserNumber: String, val petBreed: String) {
    var status = "awaitingActivation"
    var startAt = 0L
    var endAt = 0L
    var eggType: Int? = null
}

class Coin(val coinNumber: String, val amount: Int, val readyAt: Long)

class Prop(val propNumber: String, val name: String, val price: Int, val scene: String, val effectType: String, val score: Map<String, Int>)

class Product(
    val productNumber: String,
    val skuNumber: String,
    val price: String,
    val coins: Int,
    val bonusCoins: Int = 0,
    val skuType: String = "inapp",
    val vipType: String? = null,
    val channelCode: String = "googlePay",
    val currency: String = "USD",
    val sort: Int = 0,
)

/** A flash sale: [product] (also in products, so it can be ordered) at [offerPrice] until [endAt]. */
class Offer(val product: Product, val offerPrice: String, val discount: String, val endAt: Long)

class Order(val orderNumber: String, val userNumber: String, val product: Product) {
    var paid = false
}

class Widget(val userWidgetNumber: String, val ownerUserNumber: String, var widgetCode: String, var widget: Map<String, Any?>) {
    val shares = linkedMapOf<String, String>()
    var updatedAt = 0L
    var lastChangeUser = ownerUserNumber
    val logs = mutableListOf<EditLog>()
    val miss = mutableMapOf<String, MutableMap<String, Int>>()
    val moods = mutableMapOf<String, Any?>()
    var moodAt = 0L

    fun canSee(userNumber: String) = userNumber == ownerUserNumber || shares[userNumber] == "success"
}

class EditLog(val userNumber: String, val time: Long, val imgURL: String?, val emojiInfo: Any?)

class CoPetInvite(val inviteCode: String, val petNumber: String, val inviter: String, val expireAt: Long)

class Contract(val contractNumber: String, val promoter: String, val recipient: String, val petNumber: String, val expireAt: Long)

class AdTask(val taskNumber: String, val userNumber: String, val placement: String, val propNumber: String?, val eggNumber: String?) {
    var doneAt = 0L
}

/** A link clicked before install; handed to the first device whose screen matches (null matches any). */
class DeferredLink(val link: String, val screenWidth: Int? = null, val screenHeight: Int? = null) {
    var ackToken: String? = null
}

/** A mini program package: its zip is the stored file [file]. */
class MiniProgram(
    val productCode: String, val productNumber: String, val packageNumber: String, val versions: String,
    val file: String, val productH5URL: String? = null, val publishedAt: Long = System.currentTimeMillis(),
)

class ServerState(val baseUrl: String) {
    var clock: () -> Long = System::currentTimeMillis
    var incubateMs = 3_600_000L
    var coinIntervalMs = 3_600_000L
    var coinAmount = 10
    var contractMs = 48 * 3_600_000L
    var inviteMs = 24 * 3_600_000L
    var inviteRewardCoins = 50
    var adRewardCoins = 20
    var adDailyLimit = 5
    var newUserCoins = 100
    var stayMs = 12 * 3_600_000L

    val users = linkedMapOf<String, User>()
    val tokens = mutableMapOf<String, String>()
    val pets = linkedMapOf<String, Pet>()
    val eggs = linkedMapOf<String, Egg>()
    val coins = mutableMapOf<String, Coin>()
    val widgets = linkedMapOf<String, Widget>()
    val coPetInvites = linkedMapOf<String, CoPetInvite>()
    val contracts = linkedMapOf<String, Contract>()
    val orders = linkedMapOf<String, Order>()
    val adTasks = linkedMapOf<String, AdTask>()
    val files = mutableMapOf<String, ByteArray>()
    val events = mutableListOf<Any?>()
    val feedback = mutableListOf<Map<String, Any?>>()
    val deferredLinks = mutableListOf<DeferredLink>()
    val miniPrograms = mutableListOf<MiniProgram>()

    /** Device number -> product number -> the package version the device reported holding. */
    val miniProgramReports = mutableMapOf<String, MutableMap<String, String?>>()

    /** Home tab slug -> the user widgets shown in it. */
    val discoveryWidgets = linkedMapOf<String, MutableList<String>>()

    /** Purchase token -> product number the store reports as paid; payment/notify delivers only these. */
    val paidTokens = mutableMapOf<String, String>()
    var appOpenAd: Map<String, Any?>? = null
    var appOpenAdStrategy: Map<String, Any?>? = null

    val breeds = linkedMapOf("cat" to "Cat", "dog" to "Dog")
    val props = linkedMapOf<String, Prop>()
    val products = mutableListOf(
        Product("coins_100", "ala.coins.100", "0.99", 100, sort = 1),
        Product("coins_600", "ala.coins.600", "4.99", 600, 60, sort = 2),
        Product("vip_forever", "ala.vip.forever", "19.99", 0, vipType = "foreverVip", sort = 3),
    )
    val offers = mutableListOf<Offer>()
    val noviceGifts = linkedMapOf("coin" to 100, "food_fish" to 3, "drink_milk" to 3)
    val appConfig = linkedMapOf<String, Any?>(
        "forceLogin" to false,
        "isGuestPaymentEnabled" to true,
        "petWidgetGuideThreshold" to 3,
        "officialEmail" to "support@ala.example",
        "h5URLs" to mapOf("faqPet" to "${baseUrl}${ServerStandIn.FILES}h5/guide.html"),
        "snoisrevweiver" to emptyList<String>(),
        "homeTabs" to mapOf("defaultSlug" to "discovery", "tabs" to listOf(
            mapOf("title" to mapOf("en_US" to "Discover"), "slug" to "discovery", "style" to "discovery"),
            mapOf("title" to mapOf("en_US" to "Popular"), "slug" to "popular", "style" to "userWidgets"),
        )),
    )
    val themes = mutableListOf<Map<String, Any?>>()
    val emojiGroups = mutableListOf<Map<String, Any?>>()
    val guideWindows = mutableMapOf<String, List<Map<String, Any?>>>()
    val guideVideos = mutableMapOf<String, String>()
    val resources = mutableListOf<Map<String, String>>()

    private var seq = 1000

    init {
        listOf(
            Prop("food_fish", "Fish", 10, "feed", "eat", mapOf("satietyScore" to 20, "moodScore" to 5)),
            Prop("drink_milk", "Milk", 8, "drink", "drink", mapOf("hydrationScore" to 20)),
            Prop("clean_soap", "Soap", 12, "clean", "wash", mapOf("hygieneScore" to 25)),
            Prop("toy_ball", "Ball", 15, "mood", "interact", mapOf("moodScore" to 20)),
        ).forEach { props[it.propNumber] = it }
        for (breed in breeds.keys) props["recall_$breed"] = Prop("recall_$breed", "Recall", 30, "recall", "recall", emptyMap())
        appConfig["quickRecallPetProps"] = breeds.keys.associateWith { props.getValue("recall_$it").let { p -> mapOf("propNumber" to p.propNumber, "imageURL" to res(p.propNumber), "price" to p.price) } }
        val codes = listOf("countdown", "imgShare", "steps", "digitalClock", "distance", "state", "miss")
        for (code in codes) {
            for (size in listOf("small", "medium", "large")) {
                themes += mapOf(
                    "widgetThemeNumber" to "${code}_$size", "widgetCode" to code, "widgetSize" to size,
                    "widgetType" to "homeScreen", "widgetStyle" to "common",
                    "themeName" to mapOf("slug" to code, "name" to mapOf("en_US" to code.replaceFirstChar { it.uppercase() })),
                )
            }
        }
        appConfig["distancePrimaryLocations"] = listOf("home" to "Home", "school" to "School", "company" to "Company").map { (slug, name) ->
            mapOf("slug" to slug, "name" to mapOf("en_US" to name), "iconURL" to res("place_$slug"), "widgetIconURL" to res("place_${slug}_widget"))
        }
        for (code in codes + "pet") {
            guideWindows[code] = (1..3).map { mapOf("description" to "Step $it", "imageURL" to res("guide_${code}_$it"), "ratio" to "1:1") }
        }
        emojiGroups += mapOf("type" to "mood", "groupName" to "Mood", "emojis" to listOf("happy", "sad", "love", "sleepy").map {
            mapOf("emojiNumber" to "emoji_$it", "emojiName" to it, "imgURLs" to listOf(res("emoji_$it")), "totalDurationMillis" to 1000, "type" to "mood")
        })
        files["h5/guide.html"] = "<html><body><h1>User guide</h1><p>Feed, wash and play with your pet every day.</p></body></html>".toByteArray()
        // The pet home and the steps ranking are H5 links of the app's scheme; the brood and species pages open the pet home with subPage and extras.
        appConfig["miniApp"] = mapOf("petHome" to "pet-home", "stepsClickAction" to "steps-ranking").mapValues {
            "ala://com.melvilia.ala/webview/h5?url=" + URLEncoder.encode("${baseUrl}${ServerStandIn.FILES}h5/${it.value}.html", "UTF-8")
        }
        files["h5/pet-home.html"] = "<html><body><h1>Pet home</h1><p>Raise your pet, hatch eggs and meet other breeds.</p></body></html>".toByteArray()
        files["h5/steps-ranking.html"] = "<html><body><h1>Steps ranking</h1><p>Today's steps of you and your friends.</p></body></html>".toByteArray()
        for (tag in breeds.keys + "egg") {
            for (slug in listOf("normal", "touch")) resources += mapOf("fileTag" to tag, "fileSlug" to "${tag}_$slug", "file" to "res/${tag}_$slug.png")
        }
        // Each breed's Default scene is a still picture, the one its widgets show: no video the app could play here.
        appConfig["petSceneResources"] = breeds.keys.associateWith { listOf(mapOf("slug" to "default", "imageEffectURL" to res("${it}_normal"))) }
        appConfig["adUnitInfo"] = mapOf("rewardedAdUnitId" to "ala-rewarded")
    }

    fun next(prefix: String) = "$prefix${++seq}"

    fun now() = clock()

    fun res(name: String, type: String = "png") = "${baseUrl}${ServerStandIn.FILES}res/$name.$type"

    fun time(ms: Long): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC))

    fun day(ms: Long): String = DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC))

    /** Stored bytes, or a generated placeholder picture for a catalogue file ("res/...", effect videos too: the VAP stand-in only reads them). */
    fun file(name: String): ByteArray? = files[name] ?: if (name.startsWith("res/")) placeholderPng(name) else null

    fun md5(name: String) = file(name)?.let { MessageDigest.getInstance("MD5").digest(it).joinToString("") { b -> "%02x".format(b) } }.orEmpty()

    // region Users

    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }?.takeUnless { it.deleted }

    fun user(userNumber: String?): User? = users[userNumber.orEmpty()]?.takeUnless { it.deleted }

    fun need(userNumber: String?): User = user(userNumber) ?: fail(USER_NOT_EXIST, "User does not exist")

    /** A new account; new players get starting coins and an egg to hatch. */
    @Synchronized
    fun addUser(nickname: String? = null, isGuest: Boolean = false): User {
        val number = next("u")
        val user = User(number, (10_000_000 + seq).toString(), nickname ?: "Player $seq", isGuest, now())
        user.coins = newUserCoins
        users[number] = user
        addEgg(user, breeds.keys.first())
        return user
    }

    @Synchronized
    fun tokenFor(user: User): String = next("token-${user.userNumber}-").also { tokens[it] = user.userNumber }

    @Synchronized
    fun makeFriends(a: User, b: User) {
        a.friends += b.userNumber
        b.friends += a.userNumber
        a.requests -= b.userNumber
        b.requests -= a.userNumber
    }

    // endregion

    // region Pets, eggs, coins

    @Synchronized
    fun addPet(owner: User, breed: String, nickname: String, myName: String = owner.nickname): Pet {
        val pet = Pet(next("p"), nickname, breed, owner.userNumber, now())
        pet.parents[owner.userNumber] = myName
        pets[pet.petNumber] = pet
        story(pet, "${owner.nickname} adopted $nickname")
        return pet
    }

    @Synchronized
    fun addEgg(owner: User, breed: String): Egg = Egg(next("e"), owner.userNumber, breed).also { eggs[it.eggNumber] = it }

    fun petsOf(user: User) = pets.values.filter { user.userNumber in it.parents }

    fun pet(petNumber: String?): Pet = pets[petNumber.orEmpty()] ?: fail(PET_GONE, "The pet is gone")

    /** A pet the caller parents; the app's pet-not-yours code otherwise. */
    fun ownPet(user: User, petNumber: String?): Pet = pet(petNumber).also {
        if (user.userNumber !in it.parents) fail(PET_NOT_YOURS, "This pet does not belong to you")
    }

    fun story(pet: Pet, text: String) {
        pet.stories.add(0, Story(next("s"), text, res("${pet.petBreed}_avatar"), now()))
    }

    /** The egg's status moves on by itself once incubation time has passed. */
    fun eggStatus(egg: Egg): String {
        if (egg.status == "generating" && now() >= egg.endAt) egg.status = "awaitingConversion"
        return egg.status
    }

    /** Each room has one coin; a picked coin is replaced by one that is ready after coinIntervalMs. */
    fun coin(roomUserNumber: String): Coin = coins.getOrPut(roomUserNumber) { Coin(next("c"), coinAmount, now()) }

    @Synchronized
    fun completeAdTask(taskNumber: String) {
        val task = adTasks[taskNumber] ?: return
        if (task.doneAt > 0) return
        task.doneAt = now()
        val user = users.getValue(task.userNumber)
        when (task.placement) {
            "prop" -> task.propNumber?.let { user.bag[it] = (user.bag[it] ?: 0) + 1 }
            "egg" -> task.eggNumber?.let { eggs[it] }?.let { it.endAt = now() }
            else -> user.coins += adRewardCoins
        }
    }

    // endregion

    // region JSON views

    fun simpleUser(u: User) = mapOf("userNumber" to u.userNumber, "accountId" to u.accountId, "nickname" to u.nickname, "avatarURL" to u.avatarURL)

    fun vipInfo(u: User) = u.vipType?.takeIf { u.vipExpireMs == 0L || u.vipExpireMs > now() }?.let { mapOf("vipType" to it, "vipExpireMs" to u.vipExpireMs) }

    fun userJson(u: User, token: String? = null) = simpleUser(u) + mapOf(
        "isGuest" to u.isGuest,
        "registerAt" to time(u.registerAt),
        "authorization" to token,
        "pets" to petsOf(u).map { petBrief(it) },
        "plants" to u.plants,
        "isNewUser" to u.isNewUser,
        "isShowNoviceGuidance" to !u.noviceDone,
        "userVipInfo" to vipInfo(u),
    )

    fun petBrief(p: Pet) = mapOf(
        "petNumber" to p.petNumber, "nickname" to p.nickname, "avatarURL" to res("${p.petBreed}_avatar"),
        "petBreed" to p.petBreed, "daysSinceBirth" to ((now() - p.bornAt) / 86_400_000L).toInt() + 1,
    )

    /** The pet's state follows its lowest score: hungry, thirsty, dirty or sad below 30, gone when all are 0. */
    fun mod(p: Pet): Pair<String, String?> {
        if (p.score.values.all { it == 0 }) return "runAway" to null
        val (key, value) = p.score.entries.minBy { it.value }
        if (value >= 30) return "normal" to null
        return when (key) {
            "satietyScore" -> "hungry" to "feed"
            "hydrationScore" -> "thirsty" to "drink"
            "hygieneScore" -> "dirty" to "clean"
            else -> "sad" to "mood"
        }
    }

    fun wantProp(p: Pet): Map<String, Any?>? {
        val scene = mod(p).second ?: return null
        val prop = props.values.firstOrNull { it.scene == scene } ?: return null
        return mapOf(
            "propNumber" to prop.propNumber, "imageURL" to res(prop.propNumber), "promptMessage" to "${p.nickname} wants ${prop.name}", "scene" to scene,
        )
    }

    /** A co-parented pet stays stayMs in one parent's room, then moves on to the other's; countdownMs is the time left there. */
    fun station(p: Pet): Map<String, Any?> {
        if (p.parents.size < 2) return mapOf("stationType" to "room", "roomUserNumber" to p.roomUserNumber, "countdownMs" to 0L)
        if (p.stayUntil == 0L) p.stayUntil = now() + stayMs
        while (now() >= p.stayUntil) {
            val rooms = p.parents.keys.toList()
            p.roomUserNumber = rooms[(rooms.indexOf(p.roomUserNumber) + 1) % rooms.size]
            p.stayUntil += stayMs
        }
        return mapOf("stationType" to "room", "roomUserNumber" to p.roomUserNumber, "countdownMs" to p.stayUntil - now())
    }

    fun petInfo(p: Pet) = petBrief(p) + mapOf(
        "score" to p.score,
        "ownerUserNumber" to p.ownerUserNumber,
        "currentMod" to mapOf("mod" to mod(p).first, "modURL" to "", "wantProp" to wantProp(p)),
        "dayNight" to if (Instant.ofEpochMilli(now()).atOffset(ZoneOffset.UTC).hour in 7..20) "day" else "night",
        "nextModCountdownMs" to 0L,
        "station" to station(p),
        "parents" to p.parents.mapNotNull { (number, myName) ->
            users[number]?.let {
                mapOf(
                    "userNumber" to number, "userNickname" to it.nickname, "userAvatarURL" to it.avatarURL,
                    "relationType" to if (number == p.ownerUserNumber) "owner" else "coParent", "myName" to myName,
                )
            }
        },
    )

    fun eggJson(e: Egg): Map<String, Any?> {
        val status = eggStatus(e)
        val total = (e.endAt - e.startAt).coerceAtLeast(1)
        val left = if (status == "generating") (e.endAt - now()).coerceAtLeast(0) else 0L
        return mapOf(
            "eggNumber" to e.eggNumber, "eggStatus" to status, "eggImgURL" to res("egg_normal"), "petBreed" to e.petBreed,
            "remainder" to left,
            "progress" to when (status) {
                "awaitingActivation" -> "0"
                "generating" -> (100 - left * 100 / total).toString()
                else -> "100"
            },
            "eggStage" to if (status == "completed") "complete" else null,
            "eggType" to e.eggType,
        )
    }

    fun propJson(p: Prop, quantity: Int?) = mapOf(
        "propNumber" to p.propNumber, "name" to p.name, "imageURL" to res(p.propNumber), "price" to p.price, "quantity" to quantity,
        "score" to listOf("moodScore", "satietyScore", "hydrationScore", "hygieneScore").associateWith { p.score[it] ?: 0 },
        "effectType" to p.effectType,
        "propEffect" to mapOf("effectType" to p.effectType, "imageURL" to res("effect_${p.effectType}"), "videoURL" to res("effect_${p.effectType}", "mp4")),
    )

    fun coinJson(c: Coin): Map<String, Any?> {
        val left = (c.readyAt - now()).coerceAtLeast(0)
        return mapOf(
            "coinNumber" to c.coinNumber, "amount" to c.amount, "allowPickup" to (left == 0L),
            "generationStatus" to if (left == 0L) "unclaimed" else "generating", "countdownMs" to left,
        )
    }

    /** The stored widget with the fields only the server sets: number, update time, share state, last editor. */
    fun widgetJson(w: Widget, viewer: String = w.ownerUserNumber): Map<String, Any?> {
        val owner = users[w.ownerUserNumber]
        val share = mapOf(
            "ownerUser" to owner?.let { simpleUser(it) },
            "shareUsers" to w.shares.mapNotNull { (number, status) -> users[number]?.let { mapOf("user" to simpleUser(it), "shareStatus" to status) } },
        )
        val last = users[w.lastChangeUser]?.let { mapOf("userNumber" to it.userNumber, "nickname" to it.nickname, "avatarURL" to it.avatarURL) }
        val json = w.widget + mapOf(
            "userWidgetNumber" to w.userWidgetNumber, "widgetCode" to w.widgetCode, "widgetUpdateTime" to time(w.updatedAt),
            "widgetShare" to share, "lastChangeUser" to last,
        )
        return when (w.widgetCode) {
            "miss" -> json + ("missModel" to missModel(w))
            "steps" -> json + ("stepsRankModel" to stepsRankModel(w, viewer))
            "distance" -> json + ("distanceModel" to distanceModel(w))
            "state" -> json + mapOf("statusEmojiModel" to statusEmojiModel(w, viewer), "emojiInfo" to w.moods[viewer])
            else -> json
        }
    }

    /** The owner and the partners who accepted the share. */
    fun members(w: Widget): List<User> = (listOf(w.ownerUserNumber) + w.shares.filterValues { it == "success" }.keys).mapNotNull { user(it) }

    /** Each member's own mood as last posted (none: null), marked as the viewer's own or not and as the owner's or not; null while no one has one. */
    fun statusEmojiModel(w: Widget, viewer: String): Map<String, Any?>? {
        if (w.moods.isEmpty()) return null
        return mapOf("lastEmojiUpdateTime" to time(w.moodAt), "userEmojiList" to members(w).map {
            mapOf("userInfo" to simpleUser(it), "emojiInfo" to w.moods[it.userNumber], "isMyEmoji" to (it.userNumber == viewer), "isOwnerUser" to (it.userNumber == w.ownerUserNumber))
        })
    }

    /** The latest reported day's steps of the owner and the partners who accepted the share, most steps first, under the ranking's cover. */
    fun stepsRankModel(w: Widget, viewer: String): Map<String, Any?> {
        val members = members(w)
        val day = members.flatMap { it.steps.keys }.maxOrNull()
        val ranked = members.sortedByDescending { it.steps[day] ?: 0 }
            .mapIndexed { i, u -> simpleUser(u) + mapOf("stepCount" to (u.steps[day] ?: 0), "rank" to i + 1) }
        return mapOf("coverInfo" to stepsCover(members), "myRanking" to ranked.firstOrNull { it["userNumber"] == viewer }, "stepRankings" to ranked)
    }

    /** A steps ranking's cover: its first member on the latest reported day (today if none), with that day and their cover picture. */
    fun stepsCover(members: List<User>): Map<String, Any?>? {
        val day = members.flatMap { it.steps.keys }.maxOrNull() ?: day(now())
        val first = members.maxByOrNull { it.steps[day] ?: 0 } ?: return null
        return simpleUser(first) + mapOf("date" to day, "bgImageURL" to res("steps_cover_${first.userNumber}"))
    }

    /** The distance between the owner and the first partner who accepted the share, from their last reported locations. */
    fun distanceModel(w: Widget): Map<String, Any?> {
        val members = members(w).take(2)
        val located = members.mapNotNull { it.location }
        val unit = w.widget["distanceUnit"]?.toString() ?: "km"
        val distance = located.takeIf { it.size == 2 }?.let { (a, b) -> a.metresTo(b) / (if (unit == "mi") 1609.344 else 1000.0) }
        return mapOf(
            "distance" to distance, "unitSlug" to unit, "distanceDescription" to distance?.let { "%.1f %s".format(Locale.ROOT, it, unit) },
            "users" to members.map { simpleUser(it) + ("lastUpdateTime" to it.location?.let { at -> time(at.time) }) },
            "lastUpdateTime" to located.maxOfOrNull { it.time }?.let { time(it) },
            "primaryLocations" to w.widget["primaryLocations"], "distanceReminder" to w.widget["distanceReminder"],
        )
    }

    /** The latest day's taps of the owner and of the partner who shares the widget; 10 taps fill a heart. */
    fun missModel(w: Widget): Map<String, Any?> {
        val today = w.miss.keys.maxOrNull() ?: day(now())
        val counts = w.miss[today].orEmpty()
        val partner = w.shares.entries.firstOrNull { it.value == "success" }?.key
        val own = counts[w.ownerUserNumber] ?: 0
        val other = partner?.let { counts[it] } ?: 0
        return mapOf(
            "ownerUserCount" to own, "partnerCount" to other, "totalCount" to own + other,
            "ownerUserProgress" to (own * 10).coerceAtMost(100), "partnerProgress" to (other * 10).coerceAtMost(100),
            "totalProgress" to ((own + other) * 5).coerceAtMost(100),
            "dayTime" to today, "ownerUserNumber" to w.ownerUserNumber, "partnerUserNumber" to partner,
        )
    }

    // endregion

    /** A 16x16 picture of one colour taken from the name, so different images tell apart. */
    private fun placeholderPng(name: String): ByteArray {
        val rgb = name.hashCode() and 0x7f7f7f or 0x404040
        val row = ByteArray(1 + 16 * 3)
        for (x in 0 until 16) {
            row[1 + x * 3] = (rgb shr 16).toByte(); row[2 + x * 3] = (rgb shr 8).toByte(); row[3 + x * 3] = rgb.toByte()
        }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> repeat(16) { z.write(row) } } }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }.value.toInt()
            out.write(int4(data.size)); out.write(type.toByteArray()); out.write(data); out.write(int4(crc))
        }
        chunk("IHDR", int4(16) + int4(16) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", pixels)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun int4(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
}
