/*
 * A titled text draft whose id defaults to a random UUID and whose timestamp defaults to creation
 * time.
 */
package com.lordetor.qlb.utils

import java.util.Date
import java.util.UUID

data class TextCysaLorDraft(
    override var id: String = UUID.randomUUID().toString(),
    override var timestamp: Date = Date(),
    var title: String,
    var content: String
) : Draftable
