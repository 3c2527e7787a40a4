/*
 * Declares the KnockRequestsService type only, with no members, state or behaviour.
 */
package io.element.android.features.knockrequests.impl.data

class KnockRequestsService
