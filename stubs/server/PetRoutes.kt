// Stands in for the app's REST server: pets, eggs, rooms and coins, props and the bag, the
// message board, stories, co-parenting invitations and contracts, and the pet widget data.
package stubs.server

/**
 * Builds the pet-side handlers over the shared ServerState: pets and eggs, rooms with coins to
 * pick up, props paid from the bag or the wallet, message boards, co-parenting invitations and the
 * contracts that end co-parenting, and widget render data. Time rules compare stored stamps with
 * s.now() on each request, so nothing runs in the background. For example, expired contracts are
 * settled only when room/info or co-pet/end-contracts is called. The private helpers at the end
 * check who owns eggs and invites, and shape the JSON.
 */
internal fun petRoutes(s: ServerState) = Routes().apply {
    // region Pets and eggs

    get("pet/info") {
        val inviteCode = str("inviteCode")
        // With an inviteCode, any user may view the invited pet while the invite is valid;
        // otherwise the pet must be the caller's own.
        s.petInfo(if (inviteCode != null) s.pet(validInvite(s, inviteCode).petNumber) else s.ownPet(user, str("petNumber")))
    }
    post("pet/adoption") {
        val breed = need("petBreed").takeIf { it in s.breeds } ?: fail(ERROR, "Unknown pet")
        // Adopting from an egg needs the caller's egg in awaitingConversion. It is then marked
        // completed, which hides it from pet/home.
        str("eggNumber")?.let { eggNumber ->
            val egg = s.eggs[eggNumber]?.takeIf { it.ownerUserNumber == user.userNumber } ?: fail(ERROR, "No such egg")
            if (s.eggStatus(egg) != "awaitingConversion") fail(ERROR, "The egg has not hatched yet")
            egg.status = "completed"
        }
        // The default pet nickname is the breed's display name, and the default parent name is the
        // user's nickname.
        s.petBrief(s.addPet(user, breed, str("petNickname") ?: s.breeds.getValue(breed), str("myName") ?: user.nickname))
    }
    post("pet/update") {
        val pet = s.ownPet(user, str("petNumber"))
        str("petNickname")?.let { pet.nickname = it }
        // parentName is stored under the caller, so each co-parent names only themself.
        str("parentName")?.let { pet.parents[user.userNumber] = it }
        s.petBrief(pet)
    }
    get("pet/style") {
        val breed = need("petBreed").takeIf { it in s.breeds } ?: fail(ERROR, "Unknown pet")
        mapOf("petBreed" to breed, "petBreedName" to s.breeds[breed], "petNormalURL" to s.res("${breed}_normal"))
    }
    get("lay-eggs/info") { s.eggJson(ownEgg(s, user, str("eggNumber"))) }
    post("lay-eggs/update-egg") {
        val egg = ownEgg(s, user, str("eggNumber"))
        // The only allowed change is from awaitingActivation to generating, and incubation then
        // runs from now for incubateMs.
        if (str("status") != "generating" || s.eggStatus(egg) != "awaitingActivation") fail(ERROR, "The egg cannot change to ${str("status")}")
        egg.status = "generating"
        egg.startAt = s.now()
        egg.endAt = s.now() + s.incubateMs
        s.eggJson(egg)
    }
    get("pet/stories") {
        val pet = s.ownPet(user, str("petNumber"))
        val (items, next) = page(pet.stories, str("cursor"), int("limit", 50))
        mapOf("nextCursor" to next, "stories" to items.map {
            mapOf("id" to it.id, "iconURL" to it.icon, "story" to it.text, "createTime" to s.time(it.time))
        })
    }

    // endregion

    // region Room, props, bag, coins

    get("room/info") {
        val host = s.need(str("userNumber"))
        // Expired contracts are settled first, so the room reflects any parent who has left.
        settleContracts(s)
        val all = s.petsOf(host)
        // A petNumber that is not one of the host's pets falls back to all of them.
        val pets = all.filter { it.petNumber == str("petNumber") }.ifEmpty { all }
        // The room offers a coin only when it has pets.
        mapOf(
            "roomNumber" to "room-${host.userNumber}",
            "coins" to if (pets.isEmpty()) emptyList() else listOf(s.coinJson(s.coin(host.userNumber))),
            "pets" to pets.map { s.petInfo(it) },
        )
    }
    get("user/bag") {
        // Zero counts and numbers with no prop are dropped before paging, and totalProps counts
        // that filtered list.
        val owned = user.bag.filterValues { it > 0 }.mapNotNull { (number, count) -> s.props[number]?.let { s.propJson(it, count) } }
        val (items, next) = page(owned, str("cursor"), int("limit", 20))
        mapOf("props" to items, "nextCursor" to next, "totalProps" to owned.size)
    }
    get("prop/items") {
        val scene = str("scene")
        // The scene userBag lists what the user holds; any other scene lists that scene's props
        // together with the counts held.
        val props = s.props.values.filter { if (scene == "userBag") (user.bag[it.propNumber] ?: 0) > 0 else it.scene == scene }
        mapOf("props" to props.map { s.propJson(it, user.bag[it.propNumber] ?: 0) })
    }
    post("pet/use-prop") {
        val pet = s.ownPet(user, str("petNumber"))
        val prop = s.props[str("propNumber")] ?: fail(ERROR, "No such prop")
        // A quantity below 1 is raised to 1.
        val quantity = int("quantity", 1).coerceAtLeast(1)
        val owned = user.bag[prop.propNumber] ?: 0
        // The bag pays only when it holds the whole quantity. Otherwise everything is bought with
        // coins and the bag is left untouched; for example, holding 1 and using 2 at price 10
        // costs 20 coins.
        if (owned >= quantity) {
            user.bag[prop.propNumber] = owned - quantity
        } else {
            if (user.coins < prop.price * quantity) fail(COIN_NOT_ENOUGH, "Not enough coins")
            user.coins -= prop.price * quantity
        }
        // Each score moves by add × quantity, kept within 0..100. Because getValue is used, the
        // pet must already hold every key the prop affects.
        prop.score.forEach { (key, add) -> pet.score[key] = (pet.score.getValue(key) + add * quantity).coerceIn(0, 100) }
        // A recall prop moves the pet into the caller's room until now plus stayMs.
        if (prop.scene == "recall") {
            pet.roomUserNumber = user.userNumber
            pet.stayUntil = s.now() + s.stayMs
        }
        user.propUses++
        s.story(pet, "${user.nickname} gave ${pet.nickname} ${prop.name}")
        // The guide shows only on the use whose count equals the threshold (3 by default), and
        // only when the user has no pet widget, so it appears at most once.
        val threshold = (s.appConfig["petWidgetGuideThreshold"] as? Number)?.toInt() ?: 3
        val hasPetWidget = user.deviceWidgets.any { (it as? Map<*, *>)?.get("widgetCode") == "pet" }
        mapOf(
            "wallet" to mapOf("coin" to user.coins),
            "pet" to s.petInfo(pet),
            "prop" to s.propJson(prop, user.bag[prop.propNumber] ?: 0),
            "showWidgetGuide" to (!hasPetWidget && user.propUses == threshold),
        )
    }
    post("room/pickup-coin") {
        // The room number is room- plus the host's user number, as room/info builds it.
        val host = s.need(str("roomNumber")?.removePrefix("room-"))
        val coParent = s.petsOf(host).any { user.userNumber in it.parents }
        // Only the host, the host's friends or a co-parent of one of the host's pets may pick up
        // the coin.
        if (host !== user && host.userNumber !in user.friends && !coParent) fail(ERROR, "You cannot pick coins in this room")
        val coin = s.coin(host.userNumber)
        // The client must quote the current coin, so a stale number fails and the same coin cannot
        // pay twice.
        if (coin.coinNumber != str("coinNumber")) fail(ERROR, "The coin is gone")
        if (coin.readyAt > s.now()) fail(ERROR, "The coin is not ready yet")
        user.coins += coin.amount
        // A fresh coin replaces it, ready after coinIntervalMs.
        val fresh = Coin(s.next("c"), s.coinAmount, s.now() + s.coinIntervalMs).also { s.coins[host.userNumber] = it }
        mapOf("number" to coin.amount, "coin" to s.coinJson(fresh), "wallet" to mapOf("coin" to user.coins))
    }

    // endregion

    // region Message board

    get("pet/message-board/messages") {
        val pet = s.ownPet(user, str("petNumber"))
        // The list is reversed before paging, so the newest messages come first.
        val (items, next) = page(pet.messages.asReversed(), str("cursor"), int("limit", 20))
        mapOf("messages" to items.map { messageJson(s, it) }, "nextCursor" to next)
    }
    post("pet/message-board/send") {
        val pet = s.ownPet(user, str("petNumber"))
        val message = Message(s.next("m"), user.userNumber, need("message"), s.now())
        pet.messages += message
        messageJson(s, message)
    }

    // endregion

    // region Co-parenting

    post("co-pet/invite") {
        val pet = s.ownPet(user, str("petNumber"))
        // A pet has at most two parents, with the owner counting as one.
        if (pet.parents.size >= 2) fail(ERROR, "${pet.nickname} already has two parents")
        val invite = CoPetInvite(s.next("K"), pet.petNumber, user.userNumber, s.now() + s.inviteMs)
        s.coPetInvites[invite.inviteCode] = invite
        inviteJson(s, invite)
    }
    post("co-pet/parse-invite-code") {
        // Codes are trimmed, and the first code that names a live invite wins.
        val invite = list("codes").firstNotNullOfOrNull { code -> s.coPetInvites[code.toString().trim()]?.takeIf { it.expireAt > s.now() } }
            ?: fail(ERROR, "No valid invitation code")
        inviteJson(s, invite)
    }
    post("co-pet/adoption") {
        val invite = validInvite(s, need("inviteCode"))
        val pet = s.pet(invite.petNumber)
        when {
            // A given petNumber must match the invited pet.
            str("petNumber").let { it != null && it != pet.petNumber } -> fail(ERROR, "The invitation is for another pet")
            user.userNumber in pet.parents -> fail(ERROR, "You already raise ${pet.nickname}")
            pet.parents.size >= 2 -> fail(ERROR, "${pet.nickname} already has two parents")
        }
        pet.parents[user.userNumber] = str("myName") ?: user.nickname
        str("petNickname")?.let { pet.nickname = it }
        // The invite is used up once it is accepted.
        s.coPetInvites.remove(invite.inviteCode)
        s.story(pet, "${user.nickname} now raises ${pet.nickname} too")
        s.petBrief(pet)
    }
    post("co-pet/end-adoption") {
        val pet = s.ownPet(user, str("petNumber"))
        val other = pet.parents.keys.firstOrNull { it != user.userNumber } ?: fail(ERROR, "${pet.nickname} has no other parent")
        // Each pet has at most one contract; asking again returns the existing one with its
        // countdown.
        val contract = s.contracts.values.firstOrNull { it.petNumber == pet.petNumber }
            ?: Contract(s.next("ct"), user.userNumber, other, pet.petNumber, s.now() + s.contractMs).also { s.contracts[it.contractNumber] = it }
        contractJson(s, contract)
    }
    get("co-pet/end-contracts") {
        settleContracts(s)
        mapOf("contracts" to s.contracts.values.filter { user.userNumber == it.promoter || user.userNumber == it.recipient }.map { contractJson(s, it) })
    }
    post("co-pet/update-contract") {
        // Only the two parties can reach the contract. Only the recipient can approve, and any
        // other status drops the contract without ending co-parenting.
        val contract = s.contracts[str("contractNumber")]?.takeIf { user.userNumber == it.promoter || user.userNumber == it.recipient }
            ?: fail(ERROR, "No such contract")
        if (str("status") == "approve") {
            if (user.userNumber != contract.recipient) fail(ERROR, "Only the other parent can approve")
            endCoParenting(s, contract)
        }
        s.contracts.remove(contract.contractNumber)
        null
    }

    // endregion

    // region Pet widgets

    get("widget/pet-widgets") {
        // The breed comes from petBreed, else the pet's, else the egg's, else the first known
        // breed.
        val breed = str("petBreed") ?: str("petNumber")?.let { s.pet(it).petBreed }
            ?: str("eggNumber")?.let { s.eggs[it]?.petBreed } ?: s.breeds.keys.first()
        // Normal and egg widgets come in the same three sizes and differ only in the image prefix.
        fun select(kind: String) = listOf("small", "medium", "large").map {
            mapOf(
                "widgetSize" to it, "widgetCode" to "pet", "widgetType" to "homeScreen",
                "backgroundImageURL" to s.res("${kind}_widget_$it"), "effect" to mapOf("images" to listOf(s.res("${breed}_$kind"))),
            )
        }
        mapOf("widgets" to select("normal"), "eggWidgets" to select("egg"))
    }
    get("widget-render/pet") {
        // An eggNumber takes priority and returns only the egg's data.
        str("eggNumber")?.let { return@get mapOf("egg" to s.eggJson(ownEgg(s, user, it))) }
        // Falls back to the caller's first pet, and with none fails with PET_GONE.
        val pet = str("petNumber")?.let { s.ownPet(user, it) } ?: s.petsOf(user).firstOrNull() ?: fail(PET_GONE, "No pet")
        // Only the first value of the pair from s.mod is used.
        val mod = s.mod(pet).first
        // modMessage is null when the mood is normal.
        mapOf(
            "pet" to s.petBrief(pet),
            "widgetMod" to mapOf(
                "mod" to mod,
                "homeBackgroundImage" to listOf("small", "medium", "large").associate { "${it}URL" to s.res("room_widget_$it") },
                "homeEffect" to mapOf("images" to listOf(s.res("${pet.petBreed}_$mod"))),
                "wantProp" to s.wantProp(pet),
                "station" to s.station(pet),
                "modMessage" to if (mod == "normal") null else "${pet.nickname} is $mod",
                "clickAction" to "ala://com.melvilia.ala/app/myPetRoom",
            ),
        )
    }
    get("widget-render/plant") {
        // A missing plant fails with WIDGET_GONE.
        val plant = user.plants.firstOrNull { it["plantNumber"] == str("plantNumber") } ?: fail(WIDGET_GONE, "No such plant")
        mapOf("plantMod" to plant["plantMod"])
    }

    // endregion
}.map

/**
 * An egg belonging to another user is reported as missing.
 */
private fun ownEgg(s: ServerState, user: User, eggNumber: String?): Egg =
    s.eggs[eggNumber.orEmpty()]?.takeIf { it.ownerUserNumber == user.userNumber } ?: fail(ERROR, "No such egg")

private fun validInvite(s: ServerState, code: String): CoPetInvite =
    s.coPetInvites[code]?.takeIf { it.expireAt > s.now() && it.petNumber in s.pets } ?: fail(ERROR, "The invitation has expired")

/**
 * The countdown is clamped at 0, so it is never negative.
 */
private fun inviteJson(s: ServerState, invite: CoPetInvite) = mapOf(
    "inviteCode" to invite.inviteCode,
    "inviteURL" to "ala://com.melvilia.ala/app/keepPet?inviteCode=${invite.inviteCode}",
    "expireCountdownMs" to (invite.expireAt - s.now()).coerceAtLeast(0),
)

/**
 * sender is null when the sender's record is missing.
 */
private fun messageJson(s: ServerState, m: Message) = mapOf(
    "messageNumber" to m.messageNumber, "text" to m.text, "sendTime" to s.time(m.time), "sender" to s.users[m.sender]?.let { s.userJson(it) },
)

private fun contractJson(s: ServerState, c: Contract) = mapOf(
    "contractNumber" to c.contractNumber, "promoterNumber" to c.promoter, "recipientNumber" to c.recipient,
    "pet" to s.petBrief(s.pet(c.petNumber)), "expireCountdownMs" to (c.expireAt - s.now()).coerceAtLeast(0),
)

/** Contracts whose time is up end the co-parenting as if approved. */
private fun settleContracts(s: ServerState) {
    // Filtering first builds a separate list, so removing contracts during the loop does not
    // disturb iteration over s.contracts.values.
    s.contracts.values.filter { it.expireAt <= s.now() }.forEach {
        endCoParenting(s, it)
        s.contracts.remove(it.contractNumber)
    }
}

/** The pet stays with its owner; the other parent leaves it. */
private fun endCoParenting(s: ServerState, contract: Contract) {
    val pet = s.pets[contract.petNumber] ?: return
    // The owner never leaves, and with no other parent nothing changes.
    val leaving = pet.parents.keys.firstOrNull { it != pet.ownerUserNumber } ?: return
    pet.parents.remove(leaving)
    // The pet returns to its owner's room, and any stay elsewhere ends.
    pet.roomUserNumber = pet.ownerUserNumber
    pet.stayUntil = 0L
    s.story(pet, "${s.users[leaving]?.nickname} no longer raises ${pet.nickname}")
}
