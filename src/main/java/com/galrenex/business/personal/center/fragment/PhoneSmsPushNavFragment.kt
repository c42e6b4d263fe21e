package com.galrenex.business.personal.center.fragment

/**
 * The phone call and SMS push entries as the home page shows them (route
 * "personal_center_phone_sms_push_nav"): the service tiles of the personal center.
 */
class PhoneSmsPushNavFragment : ServiceNavFragment()
