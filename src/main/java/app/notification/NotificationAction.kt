/*
 * Action names carried by incoming pushes and silent messages, covering account, friend, reward,
 * adoption, shared widget and seasonal events.
 */
package app.notification

/**
 * value is the action a push or silent message carries.
 */
enum class NotificationAction(val value: String) {
    /**
     * Each value is the name with a lowercase first letter, so lookups must match value, not name.
     */
    UserInfoChanged("userInfoChanged"),
    PopupUpdated("popupUpdated"),
    ApplyFriends("applyFriends"),
    ReceiveRewards("receiveRewards"),
    IncubateUpdated("incubateUpdated"),
    AdoptionSuccess("adoptionSuccess"),
    AdoptionNews("adoptionNews"),
    AdoptionChangeRoom("adoptionChangeRoom"),
    ApplyInterruptAdoption("applyInterruptAdoption"),
    CompleteInterruptAdoption("completeInterruptAdoption"),
    WidgetSharedInvitation("widgetSharedInvitation"),
    WidgetSharedAccepted("widgetSharedAccepted"),
    WidgetSharedRefused("widgetSharedRefused"),
    WidgetSharedUpdated("widgetSharedUpdated"),
    WidgetSharedDeleted("widgetSharedDeleted"),
    ChristmasStageChanged("christmasStageChanged"),
    ChristmasInviteReward("christmasInviteReward"),
}
