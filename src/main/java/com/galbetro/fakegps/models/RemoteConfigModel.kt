/*
 * Holds config values keyed by their snake_case JSON names. The class has no constructor
 * parameters, so Gson's no-arg construction keeps the defaults below for any key the JSON lacks.
 * It inherits toJSON from BaseModel.
 */
package com.galbetro.fakegps.models

import com.google.gson.annotations.SerializedName

class RemoteConfigModel : BaseModel() {
    @SerializedName("upgrade_status")
    var statusUpgrade = 0

    @SerializedName("show_admob")
    var showAdmob: Boolean = true

    @SerializedName("admob_type")
    var admobType: Int=1

    @SerializedName("upgrade_title")
    var upgradeTitle: String = "News"

    @SerializedName("upgrade_message")
    var upgradeMessage: String = "There is a new version. Please update the application immediately for a better experience."

    @SerializedName("version_code")
    var versionCode: Int = 1


    /**
     * Runtimes are in milliseconds: 60*60*1000 is 3,600,000 for one hour, and 24*60*60*1000 is
     * 86,400,000 for one day, which still fits in Int before it is widened to Long.
     */
    @SerializedName("free_version_default_runtime")
    var freeVersionDefaultRuntime:Long=60*60*1000 // 1hour

    @SerializedName("pro_version_default_runtime")
    var proVersionDefaultRuntime:Long=24*60*60*1000 // 1 day
}
