/*
 * Turns build information and the rageshake availability into the OnBoardingState that the start
 * screen draws. Factory.Impl creates the presenter by invoking the providers of a
 * TransformScopeImpl and casting each result, so the dependencies are resolved when create runs.
 * OnBoardingNode calls create once, inside remember.
 */
package io.element.android.features.login.impl.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.TransformScopeImpl
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore

/**
 * Presenter of the first screen shown when no account is signed in; the access control and the
 * context helper stay providers until a step needs them.
 */
class OnBoardingPresenter(
    private val buildMeta: BuildMeta,
    private val enterpriseService: DefaultEnterpriseService,
    private val accountProviderAccessControl: Any?,
    private val rageshakeFeatureAvailability: DefaultRageshakeFeatureAvailability,
    private val loginModePresenter: LoginModePresenter,
    private val contextHelper: Any?,
    private val sessionStore: DatabaseSessionStore,
    private val accountProviderDataSource: AccountProviderDataSource,
) : Presenter<OnBoardingState> {
    @Composable
    override fun present(): OnBoardingState {
        // remember asks isAvailable once and keeps the answer across recompositions. A later
        // change in availability is seen only when the presenter is composed anew.
        val canReportBug = remember { rageshakeFeatureAvailability.isAvailable() }
        // showDeveloperSettings is true for every build type other than RELEASE.
        return OnBoardingState(
            applicationName = buildMeta.applicationName,
            canReportBug = canReportBug,
            showDeveloperSettings = buildMeta.buildType != BuildType.RELEASE,
        )
    }

    interface Factory {
        fun create(): OnBoardingPresenter

        /** Builds the presenter from the eight providers its graph holder keeps. */
        class Impl(private val delegateFactory: TransformScopeImpl) : Factory {
            /**
             * with brings the holder's properties into scope. Six are invoked as Provider and
             * cast, and a result of another type throws ClassCastException during create.
             * accountProviderAccessControl and contextHelper are passed on as they are, without
             * being invoked.
             */
            override fun create(): OnBoardingPresenter = with(delegateFactory) {
                OnBoardingPresenter(
                    (buildMeta as Provider<*>)() as BuildMeta,
                    (enterpriseService as Provider<*>)() as DefaultEnterpriseService,
                    accountProviderAccessControl,
                    (rageshakeFeatureAvailability as Provider<*>)() as DefaultRageshakeFeatureAvailability,
                    (loginModePresenter as Provider<*>)() as LoginModePresenter,
                    contextHelper,
                    (sessionStore as Provider<*>)() as DatabaseSessionStore,
                    (accountProviderDataSource as Provider<*>)() as AccountProviderDataSource,
                )
            }
        }
    }
}
