package com.lordetor.qlb.pages.Huati

// Event carrying the id of an updated post
class PostUpdateEvent(val postId: String)
