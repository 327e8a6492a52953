/*
 * Holder that Gson fills from the ads.json response of ApiInterface; its nine values line up with
 * the nine arguments of AdsPref.saveAds.
 */
package com.galbetro.fakegps.isConfig.model

/**
 * The ads settings document. Field names are the JSON keys. Gson stores an explicit JSON null in
 * the String fields, so they are nullable; a missing key keeps the default.
 */
class Ads {
    var select_ads: String? = ""
    var gdpr_child_directed: Boolean = false
    var interval: Int = 0
    var reward_admob: String? = ""
    var inter_admob: String? = ""
    var banner_admob: String? = ""
    var admob_openads: String? = ""
    var max_interst: Int = 0
    var max_banner: Int = 0
}
