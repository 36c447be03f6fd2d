/*
 * Sound scenes, with ClickButton as the single one, tied to value.
 */
package model

enum class SoundScene(val value: String) {
    ClickButton("clickButton"),
}
