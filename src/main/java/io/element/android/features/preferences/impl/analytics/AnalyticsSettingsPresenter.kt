package io.element.android.features.preferences.impl.analytics

import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.login.impl.login.LoginModePresenter

/**
 * Shared presenter class: the shared factories that build it pick the presenter by [classId] (the
 * analytics settings, the account provider choice); each adds its constructor here.
 */
class AnalyticsSettingsPresenter private constructor(private val classId: Int, private val delegate: Any?) {
    /** The analytics settings: they show the analytics preferences of [analyticsPreferencesPresenter]. */
    constructor(analyticsPreferencesPresenter: Any) : this(0, analyticsPreferencesPresenter)

    /** The account provider choice, which the enterprise service may restrict. */
    constructor(enterpriseService: DefaultEnterpriseService, loginModePresenter: LoginModePresenter) :
        this(1, listOf(enterpriseService, loginModePresenter))
}
