/*
 * Handles two kinds of input through one callback, with classId choosing the branch. Branch 0
 * stores each new TextFieldValue and forwards its text to onValueChange only when the text itself
 * changed. The other branch decodes UTF-8 bytes and takes a user name from a profile link, a
 * matrix.to link or a plain @name. It lowercases that name, checks it against USERNAME and passes
 * a full id to onValueChange; on failure it only sets textState.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import io.element.android.features.home.impl.amin.USERNAME

import java.util.Locale

// classId selects the merged body: 0 syncs the text field value, any other value parses a scanned user id.
class BasicTextFieldLambda3(
    private val onValueChange: (String) -> Unit,
    private val valueState: MutableState<Any?>,
    private val textState: MutableState<Any?>,
    private val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        when (classId) {
            0 -> {
                var fieldValue: TextFieldValue = (value as TextFieldValue)
                valueState.value = fieldValue
                var textUnchanged = (textState.value as String? == fieldValue.annotatedString.text)
                textState.value = fieldValue.annotatedString.text
                if (!textUnchanged) {
                    onValueChange.invoke(fieldValue.annotatedString.text)
                }
            }
            else -> {
                var slice: kotlin.ByteArray = (value as ByteArray)
                var trim: CharSequence = String(slice, Charsets.UTF_8).trim()
                var usernameInput = trim.toString()
                var extracted: kotlin.String? = null

                if (trim.contains("chat.example/u/", false)) {
                    var startURL: kotlin.String = usernameInput.substringAfter("chat.example/u/", usernameInput)
                    // The query, any further path segment and the fragment are dropped, in that
                    // order.
                    var cutStringAt: kotlin.String = startURL.substringBefore('?')
                    var cutPosition: kotlin.String = cutStringAt.substringBefore('/')
                    var cutValue: kotlin.String = cutPosition.substringBefore('#')
                    var extractedTmp: kotlin.String = cutValue.lowercase(Locale.ROOT)
                    if (USERNAME.matches(extractedTmp)) {
                        extracted = "@$extractedTmp:chat.example"
                    }
                } else if (trim.contains("matrix.to/#/@", false)) {
                    var startURL: kotlin.String = usernameInput.substringAfter("matrix.to/#/", usernameInput)
                    var cutUrl: kotlin.String = startURL.substringBefore('?')
                    // Links to ids on any other server leave extracted null. Example:
                    // @Bob:chat.example?via=x is cut to @Bob:chat.example, then Bob, then bob.
                    if (cutUrl.endsWith(":chat.example")) {
                        var cutFromHere: kotlin.String = cutUrl.removePrefix("@")
                        var extractedTmp: kotlin.String = cutFromHere.substringBefore(':')
                        var extractedTmp2: kotlin.String = extractedTmp.lowercase(Locale.ROOT)
                        if (USERNAME.matches(extractedTmp2)) {
                            extracted = "@$extractedTmp2:chat.example"
                        }
                    }
                } else {
                    var arg: kotlin.String
                    // @carol:chat.example yields carol. Any other input only loses a leading @, so
                    // a colon part stays in and must pass USERNAME as it is.
                    if (usernameInput.startsWith("@")) {
                        if (usernameInput.endsWith(":chat.example")) {
                            arg = usernameInput.removePrefix("@")
                            arg = arg.substringBefore(':')
                        } else {
                            arg = usernameInput.removePrefix("@")
                        }
                    } else {
                        arg = usernameInput.removePrefix("@")
                    }
                    var username = arg.lowercase(Locale.ROOT)
                    if (USERNAME.matches(username)) {
                        extracted = "@$username:chat.example"
                    }
                }

                // On success valueState is set to false before the id is passed on. On failure
                // onValueChange is not called.
                if (extracted != null) {
                    valueState.value = false
                    onValueChange.invoke(extracted)
                } else {
                    textState.value = true
                }
            }
        }
    }
}
