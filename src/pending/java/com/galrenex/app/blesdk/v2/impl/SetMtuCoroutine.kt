/*
 * Exposes the client's suspending MTU request as an invocable operation.
 */
package com.galrenex.app.blesdk.v2.impl

import kotlinx.coroutines.CoroutineScope

internal class SetMtuCoroutine(
	private val client: QuecBleClient
) {

	suspend operator fun invoke(scope: CoroutineScope) {
		client.setMtuSuspend()
	}
}
