package io.element.android.features.linknewdevice.impl

/** Links a new mobile device to the session, by the code it shows or the number it enters. */
class LinkNewMobileHandler
