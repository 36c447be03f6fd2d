/*
 * Copies the five matching fields of a PetInfo into a new Pet, one to one.
 */
package app.account

import com.belrovio.account.Pet
import com.belrovio.account.PetInfo

fun PetInfo.toPet(): Pet {
  return Pet(
    petNumber = petNumber,
    nickname = nickname,
    avatarURL = avatarURL,
    petBreed = petBreed,
    daysSinceBirth = daysSinceBirth
  )
}
