/*
 * A titled post draft that keeps its tags as one raw string; id and timestamp default to a random
 * UUID and the creation time.
 */
package com.lordetor.qlb.utils

import java.util.Date
import java.util.UUID

data class TextPostDraft(
    override var id: String = UUID.randomUUID().toString(),
    override var timestamp: Date = Date(),
    var title: String,
    var tags: String,
    var content: String
) : Draftable
