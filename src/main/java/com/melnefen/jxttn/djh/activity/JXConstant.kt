package com.melnefen.jxttn.djh.activity

/** Event keys of the djh screens. */
object JXConstant {
    /** The topics chosen in the topic list's choose mode, each a Pair(id, title). */
    const val topicesChooseResults = "topices_choose_results"
}
