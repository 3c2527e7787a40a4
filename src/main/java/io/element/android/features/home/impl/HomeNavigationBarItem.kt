package io.element.android.features.home.impl

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import dz.nextbit.amin.R

/** The home screen's tabs, in bottom-bar order: the chats, the Amin contacts and the Amin calls. */
enum class HomeNavigationBarItem(@StringRes val labelRes: Int) {
    Chats(R.string.amin_tab_chats),
    Contacts(R.string.amin_tab_contacts),
    Calls(R.string.amin_tab_calls);

    /** The tab's icon; a selected tab shows the solid variant. */
    @Composable
    fun icon(isSelected: Boolean): ImageVector = ImageVector.vectorResource(
        when (this) {
            Chats -> if (isSelected) R.drawable.ic_compound_chat_solid else R.drawable.ic_compound_chat
            Contacts -> if (isSelected) R.drawable.ic_compound_user_profile_solid else R.drawable.ic_compound_user_profile
            Calls -> if (isSelected) R.drawable.ic_compound_voice_call_solid else R.drawable.ic_compound_voice_call
        }
    )
}
