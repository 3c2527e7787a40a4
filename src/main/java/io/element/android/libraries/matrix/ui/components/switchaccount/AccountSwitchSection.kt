/*
 * Renders an expandable account switcher as a column of Material list items. The header row only
 * calls onToggleExpanded, and nothing is remembered here, so the caller must flip isExpanded for
 * the list to open or close. When expanded, each account row hands its own MatrixUser to
 * onSelectAccount, and the add row comes after all the accounts.
 */
package io.element.android.libraries.matrix.ui.components.switchaccount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/**
 * The signed-in [accounts]: a "switch account" row that asks [onToggleExpanded] to show or hide them; when
 * [isExpanded], one row per account for [onSelectAccount], then an "add account" row when [canAddAccount].
 */
@Composable
fun AccountSwitchSection(
    accounts: ImmutableList<MatrixUser>,
    isExpanded: Boolean,
    canAddAccount: Boolean,
    onToggleExpanded: () -> Unit,
    onSelectAccount: (MatrixUser) -> Unit,
    onAddAccount: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        ListItem(
            headlineContent = { Text(stringResource(R.string.common_switch_account)) },
            modifier = Modifier.clickable(onClick = onToggleExpanded),
        )
        if (isExpanded) {
            for (account in accounts) {
                ListItem(
                    headlineContent = { Text(account.displayName ?: account.userId) },
                    modifier = Modifier.clickable { onSelectAccount(account) },
                    supportingContent = account.displayName?.let { { Text(account.userId) } },
                    leadingContent = {
                        Avatar(AvatarData(account.userId, account.displayName, account.avatarUrl, AvatarSize.UserListItem), AvatarType.User)
                    },
                )
            }
            // canAddAccount is only checked inside the expanded branch, so the add row stays
            // hidden while the list is collapsed.
            if (canAddAccount) {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.common_add_account)) },
                    modifier = Modifier.clickable(onClick = onAddAccount),
                )
            }
        }
    }
}
