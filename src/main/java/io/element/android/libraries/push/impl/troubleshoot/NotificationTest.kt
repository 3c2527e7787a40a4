/*
 * Defines the troubleshoot test that shows a notification and waits for a tap, plus a six-slot
 * MetroFactory that several bindings share. Each of the four constructors is picked at compile
 * time by the static type of its first argument and stamps a fixed classId. invoke switches on
 * that id, reads the slots by position, casts each value to what the chosen product's constructor
 * needs and builds a new product on each call.
 */
package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.slashcommands.impl.DefaultSlashCommandService
import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Shows a test notification and waits for the user to tap it. */
class NotificationTest(
    private val sessionId: UserId,
    private val notificationCreator: DefaultNotificationCreator,
    private val notificationDisplayer: DefaultNotificationDisplayer,
    private val notificationClickHandler: NotificationClickHandler,
    private val stringProvider: AndroidStringProvider,
    private val enterpriseService: DefaultEnterpriseService,
) : NotificationTroubleshootTest {
    /**
     * Factory shared by three six-provider bindings, told apart by the first parameter's type: the
     * session id factory builds this test, the context factory the media pre-processor, and the
     * string provider factory the room list's latest-event formatter.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Set only by a constructor: 0 for the test, 1 for the media pre-processor, 2 for the
         * latest-event formatter and 3 for the slash command service; no other value can occur.
         */
        @JvmField val classId: Int
        /**
         * Every constructor fills all six slots with non-null providers, but what a slot holds
         * depends on classId: fifth is the string provider for id 0 and the coroutine dispatchers
         * for id 1.
         */
        @JvmField val first: Provider<*>
        @JvmField val second: Provider<*>
        @JvmField val third: Provider<*>
        @JvmField val fourth: Provider<*>
        @JvmField val fifth: Provider<*>
        @JvmField val sixth: Provider<*>

        /**
         * Picked when the first argument is statically a DefaultAudioFocus.MetroFactory; that
         * provider must give a UserId, or invoke throws ClassCastException.
         */
        constructor(
            sessionId: DefaultAudioFocus.MetroFactory,
            notificationCreator: Provider<*>,
            notificationDisplayer: Provider<*>,
            notificationClickHandler: Provider<*>,
            stringProvider: Provider<*>,
            enterpriseService: Provider<*>,
        ) {
            classId = 0
            first = sessionId
            second = notificationCreator
            third = notificationDisplayer
            fourth = notificationClickHandler
            fifth = stringProvider
            sixth = enterpriseService
        }

        /**
         * Picked for an InstanceFactory first argument, which must give the Context; fifth must
         * give CoroutineDispatchers, and the other slots only need non-null values.
         */
        constructor(
            context: InstanceFactory<*>,
            second: Provider<*>,
            third: Provider<*>,
            fourth: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sixth: Provider<*>,
        ) {
            classId = MEDIA_PRE_PROCESSOR
            first = context
            this.second = second
            this.third = third
            this.fourth = fourth
            fifth = coroutineDispatchers
            this.sixth = sixth
        }

        /**
         * Picked for a DefaultTestPush.MetroFactory first argument, which must give an
         * AndroidStringProvider; sixth must give a DefaultPermalinkParser.
         */
        constructor(
            stringProvider: DefaultTestPush.MetroFactory,
            roomMembershipContentFormatter: Provider<*>,
            profileChangeContentFormatter: Provider<*>,
            stateContentFormatter: Provider<*>,
            fifth: Provider<*>,
            permalinkParser: Provider<*>,
        ) {
            classId = LATEST_EVENT_FORMATTER
            first = stringProvider
            second = roomMembershipContentFormatter
            third = profileChangeContentFormatter
            fourth = stateContentFormatter
            this.fifth = fifth
            sixth = permalinkParser
        }

        /** The slash command service of a room: its parser and executor, strings, app preferences, flags and a session service. */
        constructor(
            commandParser: CommandParser.MetroFactory,
            commandExecutor: Provider<*>,
            stringProvider: Provider<*>,
            appPreferencesStore: Provider<*>,
            featureFlagService: Provider<*>,
            sixth: Provider<*>,
        ) {
            classId = SLASH_COMMAND_SERVICE
            first = commandParser
            second = commandExecutor
            third = stringProvider
            fourth = appPreferencesStore
            fifth = featureFlagService
            this.sixth = sixth
        }

        /**
         * Arguments are evaluated left to right, first to sixth, so a failing cast or null check
         * stops the build before the later slots are read.
         */
        override fun invoke(): Any =
            when (classId) {
                SLASH_COMMAND_SERVICE -> DefaultSlashCommandService()
                // Each slot is cast to its exact parameter type; a subtype passes, and any other
                // type throws ClassCastException.
                0 -> NotificationTest(
                    first() as UserId,
                    second() as DefaultNotificationCreator,
                    third() as DefaultNotificationDisplayer,
                    fourth() as NotificationClickHandler,
                    fifth() as AndroidStringProvider,
                    sixth() as DefaultEnterpriseService,
                )
                // Only first and fifth are type-checked here; second, third, fourth and sixth pass
                // on as they come after a non-null assertion.
                MEDIA_PRE_PROCESSOR -> AndroidMediaPreProcessor(
                    first() as Context,
                    second()!!,
                    third()!!,
                    fourth()!!,
                    fifth() as CoroutineDispatchers,
                    sixth()!!,
                )
                else -> DefaultRoomLatestEventFormatter(
                    first() as AndroidStringProvider,
                    second()!!,
                    third()!!,
                    fourth()!!,
                    fifth()!!,
                    sixth() as DefaultPermalinkParser,
                )
            }

        /**
         * With the literal 0 of the test constructor, these fill ids 0 to 3. Since classId can
         * only be 0 to 3, the else branch of invoke is reached by id 2 alone, the latest-event
         * formatter.
         */
        private companion object {
            const val MEDIA_PRE_PROCESSOR = 1
            const val LATEST_EVENT_FORMATTER = 2
            const val SLASH_COMMAND_SERVICE = 3
        }
    }
}
