/*
 * Bus event with no data, asking listeners to refresh the current family.
 */
package com.galrenex.business.family.api.event

import bus.BusEvent

class RefreshCurrentFamilyEvent : BusEvent
