/*
 * Invokable action that runs the feed prop action on the activity.
 */
package com.melvilia.ala.ui.main

import enums.PetPropAction

class FeedAction(private val activity: MyPetRoomActivity) : () -> Unit {

    override fun invoke() {
        activity.performPropAction(PetPropAction.Feed)
    }
}
