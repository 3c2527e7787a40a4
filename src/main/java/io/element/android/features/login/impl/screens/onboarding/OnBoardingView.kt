/*
 * Draws the start screen from OnBoardingState and reports each choice through its own callback,
 * holding no state itself. Everything sits in one centred column. The report and developer buttons
 * appear only when the matching state flag is true.
 */
package io.element.android.features.login.impl.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dz.nextbit.amin.R

/**
 * The first screen when no account is signed in: the app's logo and name, then the ways in
 * (create an account, sign in, sign in with a QR code) and, when possible, reporting a problem
 * and the developer options.
 */
@Composable
fun OnBoardingView(
    state: OnBoardingState,
    onCreateAccount: () -> Unit,
    onSignIn: () -> Unit,
    onSignInWithQrCode: () -> Unit,
    onReportProblem: () -> Unit,
    onOpenDeveloperSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically keeps 12 dp between items and centres the whole group, so the
    // layout stays balanced whether both optional buttons show or neither does.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        OnBoardingLogo()
        Text(state.applicationName, fontSize = 28.sp, textAlign = TextAlign.Center)
        // Create account is the filled button and sign-in the outlined one, both as wide as the 24
        // dp padding allows. The QR-code sign-in is a plain text button at its natural width.
        Button(onClick = onCreateAccount, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login_create_account)) }
        OutlinedButton(onClick = onSignIn, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login_sign_in)) }
        TextButton(onClick = onSignInWithQrCode) { Text(stringResource(R.string.login_sign_in_with_qr_code)) }
        // canReportBug is the presenter's remembered rageshake check.
        if (state.canReportBug) {
            TextButton(onClick = onReportProblem) { Text(stringResource(R.string.login_report_problem)) }
        }
        // showDeveloperSettings is false only in RELEASE builds, so this button is absent there.
        if (state.showDeveloperSettings) {
            TextButton(onClick = onOpenDeveloperSettings) { Text(stringResource(R.string.common_developer_options)) }
        }
    }
}

/** The app's logo: a plain placeholder mark. */
@Composable
fun OnBoardingLogo(modifier: Modifier = Modifier) {
    // A 96 dp square with 24 dp rounded corners, filled with one fixed colour, with a white letter
    // centred in it.
    Box(modifier.size(96.dp).background(Color(0xFF0B6E4F), RoundedCornerShape(24.dp)), contentAlignment = Alignment.Center) {
        Text("A", color = Color.White, fontSize = 48.sp)
    }
}
