package com.base.transmute.apiresponse

class Result_Progress {

    var success = ""

    var message = ""

    /**
     * No empty default, unlike Result_Bonus; reading before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBars: ArrayList<Res_Progress>
}
