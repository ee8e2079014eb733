package com.lordetor.qlb.pages.Lanvivik

import app.lanvivik.LanvivikItem

/**
 * The topic message model under its Kotlin name. The class is app.lanvivik.LanvivikItem (its
 * toString still prints "Lanvivik(...)"); its fields were renamed there, so the Kotlin names used
 * by LanvivikAdapter and DisplayItemsManager hand on to them here.
 */
typealias Lanvivik = LanvivikItem


var Lanvivik.dialogid: Int
    get() = dialogId
    set(value) { dialogId = value }
val Lanvivik.fakeid: String get() = fakeId
val Lanvivik.thenum: Int? get() = threadNum
val Lanvivik.name: String get() = userName
val Lanvivik.avatar: String get() = avatarUrl
val Lanvivik.type: String get() = itemType
val Lanvivik.reference_type get() = referenceType
val Lanvivik.reference_id get() = referenceId
val Lanvivik.reference_name get() = referenceName
val Lanvivik.referencetext get() = referenceText
val Lanvivik.referenceurl get() = referenceUrl
val Lanvivik.messageType: String get() = mediaType
val Lanvivik.referenceMessageType get() = referenceContentType
