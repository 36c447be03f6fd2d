package scheme

/**
 * What the pet room does once it is open, passed to it as the serializable "action" extra.
 */
enum class SchemeAction { FeedPet, ApplyFriends, Stories, Adoption, ShowProp }
