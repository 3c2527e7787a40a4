/*
 * Declares the DefaultKnockRequestsListEntryPoint type only, with no members or behaviour.
 */
package io.element.android.features.knockrequests.impl.list

class DefaultKnockRequestsListEntryPoint
