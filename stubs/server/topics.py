"""Stand-in for the app's backend (a server that can't be had here): topics.

The topic screen (pages of a topic's messages, sending text and images, likes, collects, hiding, reports, revokes,
admin posts and reminders), its threads, peeks and lists (recommend grid, feed window, latest topics, search,
participated topics, replies to me), the topic list with rooms and appointments, pre-topic votes, cover backgrounds,
share links and live photos.

Topics, their first messages, cover backgrounds and pre-topics come from data.json ("topics", "topic_messages",
"ntcoverbg", "pretopics"); everything else is what the app posts. It keeps table("topics") (cuid -> topic, with "collectors") and table("topic_messages")
(id -> message, see the shared shapes) for the other modules.
"""
import core
from core import DATA, add_reply, command, fail, file_url, next_id, now, now_str, png, route, table, user, users

TOPICS = table("topics")
MESSAGES = table("topic_messages")
SHARES = table("share_links")
LIVE = table("live_photos")
REPORTS = table("topic_reports")
REMINDERS = table("topic_reminders")
PRETOPIC_PREFS = table("pretopic_prefs")
BROWSE = table("topic_browse")
PAGE_SIZE = 20
REVOKE_SECONDS = 120
REPORTS_PER_DAY = 5
REMINDERS_PER_DAY = 3


def _colour(text):
    text = str(text or "#808080").lstrip("#")
    return [int(text[i:i + 2], 16) for i in (0, 2, 4)]


def _store_message(cuid, uid, type1, text, time, ref=None, reference_type="", **fields):
    """A new message of the topic in the store's form, on the topic's next floor."""
    mid = str(next_id())
    floor = 1 + max([m.get("thenum", 0) for m in MESSAGES.values() if str(m["cuid"]) == str(cuid)] or [0])
    m = {"id": mid, "cuid": int(cuid), "user_id": uid, "text": text, "image": fields.pop("image", ""),
         "time": time, "parent_id": _root(ref) if ref else "", "likers": set(), "dislikers": set(),
         "collectors": set(), "haters": set(), "revoked": False, "type": "message", "type1": type1, "thenum": floor,
         "reference_id": ref["id"] if ref else "", "reference_type": reference_type, "shares": 0}
    m.update(fields)
    MESSAGES[mid] = m
    return m


def _load():
    for t in DATA.get("topics", []):
        cuid = str(t["cuid"])
        key = "topics/cover-%s.png" % cuid
        core.FILES[key] = png(_colour(t.get("color")))
        TOPICS[cuid] = dict(t, cuid=int(cuid), cover=key, collectors=set(), appointments=set(), created=now())
    for bg in DATA.get("ntcoverbg", []):
        core.FILES["topics/ntcoverbg-%s.png" % bg["id"]] = png(_colour(bg.get("color")))
    for s in DATA.get("topic_messages", []):  # each topic's first messages (the app opens only a topic with messages)
        _store_message(s["cuid"], str(s["user_id"]), "text", s["text"], now() - int(s.get("age", 0)))


_load()


# ---- helpers ----
def _uid(req):
    return req.user["user_id"] if req.user else ""


def _topic(cuid):
    return TOPICS.get(str(cuid))


def _visible(m, viewer):
    return not m["revoked"] and viewer not in m.get("haters", set())


def _topic_messages(cuid, viewer=""):
    """The topic's messages a viewer sees, newest first."""
    found = [m for m in MESSAGES.values() if str(m["cuid"]) == str(cuid) and _visible(m, viewer)]
    return sorted(found, key=lambda m: (m["time"], int(m["id"])), reverse=True)


def _participants(cuid):
    seen = []
    for m in sorted(MESSAGES.values(), key=lambda m: m["time"]):
        if str(m["cuid"]) == str(cuid) and not m["revoked"] and m["user_id"] not in seen:
            seen.append(m["user_id"])
    return seen


def _topic_info(t):
    people = _participants(t["cuid"])
    return {"cuid": t["cuid"], "topic_id": t["cuid"], "title": t["title"], "short_title": t.get("short_title", ""),
            "titlecolor": t.get("titlecolor", "#FFFFFF"), "cover_url": file_url(t["cover"]),
            "participant_count": len(people),
            "participant_avatars": [(user(u) or {}).get("avatar", "") for u in people[:3]],
            "total_likes": sum(len(m["likers"]) for m in MESSAGES.values() if str(m["cuid"]) == str(t["cuid"]))}


def _open_topics():
    return [t for t in sorted(TOPICS.values(), key=lambda t: t["cuid"]) if t.get("open", 1) == 1]


def _root(m):
    return m.get("parent_id") or m["id"]


def _message_json(m, viewer=""):
    author = user(m["user_id"]) or {}
    replies = [r for r in MESSAGES.values() if r.get("parent_id") == m["id"] and not r["revoked"]]
    out = {"type": m.get("type", "message"), "type1": m.get("type1", "text"), "id": m["id"], "contentid": m["id"],
           "cuid": str(m["cuid"]), "topic_id": m["cuid"], "fakeid": m["user_id"], "name": author.get("name", ""),
           "avatar": author.get("avatar", ""), "text": m["text"], "time": m["time"], "thenum": m.get("thenum", 0),
           "likes": len(m["likers"]), "collects": len(m["collectors"]), "shares": m.get("shares", 0),
           "viewer_liked": 1 if viewer in m["likers"] else 0, "viewer_collected": 1 if viewer in m["collectors"] else 0,
           "root_id": _root(m), "parent_id": m.get("parent_id") or "", "reply_count": len(replies),
           "url": m.get("image") or "", "width": m.get("width", 0), "height": m.get("height", 0)}
    if out["type"] == "guanli":  # an admin's notice (发布公告: 你的身份保密) names no author
        out.update(fakeid="", name="", avatar="")
    if m.get("images"):
        out["images"] = m["images"]
        out["image_count"] = len(m["images"])
    ref = MESSAGES.get(str(m.get("reference_id") or ""))
    if ref is not None:
        out.update({"reference_type": m.get("reference_type") or "message", "reference_id": ref["id"],
                    "reference_name": (user(ref["user_id"]) or {}).get("name", ""),
                    "reference_content_type": ref.get("type1", "text"),
                    "reference_text": "" if ref["revoked"] else ref["text"], "refthenum": ref.get("thenum", 0),
                    "reference_url": "" if ref["revoked"] else (ref.get("image") or ""),
                    "reference_image_width": ref.get("width", 0), "reference_image_height": ref.get("height", 0)})
    return out


def _window(ordered, req, size):
    """A page of ordered (oldest first): after the have_ids already shown, or around an anchor, or the oldest (the
    screen pages forward only: each next page comes after its have_ids)."""
    have = [x for x in str(req.get("have_ids", "")).split(",") if x.strip()]
    anchor = str(req.get("anchor_id") or req.get("msg_id") or req.get("content_id") or "")
    ids = [m["id"] for m in ordered]
    if have:
        shown = [ids.index(h.strip()) for h in have if h.strip() in ids]
        start = max(shown) + 1 if shown else 0
        page = [m for m in ordered[start:] if m["id"] not in have][:size]
        return page, start + len(page) >= len(ordered)
    if anchor in ids:
        start = max(0, ids.index(anchor) - size // 2)
        page = ordered[start:start + size]
        return page, start + size >= len(ordered)
    return ordered[:size], size >= len(ordered)


def _page(req, viewer, size=PAGE_SIZE):
    cuid = req.int("cuid") or req.int("topic_id")
    if cuid <= 0:
        last = (user(viewer) or {}).get("nt_last_cuid")
        cuid = last if last and _topic(last) else (_open_topics() or [{"cuid": 0}])[0]["cuid"]
    t = _topic(cuid)
    if t is None:
        return fail(0, "话题不存在")
    ordered = _topic_messages(cuid, viewer)[::-1]  # oldest first: the screen appends later pages and sent messages
    limit = req.int("limit") or size
    page, bottom = _window(ordered, req, max(1, limit))
    u = user(viewer) or {}
    if viewer:
        u["nt_last_cuid"] = cuid
    bg = _cover_of(u, t)
    today = [r for r in REPORTS.values() if r["user_id"] == viewer and now() - r["time"] < 86400]
    answer = {"cuid": cuid, "topicid": cuid, "current_topic_id": cuid, "title": t["title"],
              "short_title": t.get("short_title", ""), "titlecolor": bg["titlecolor"], "bgurl": bg["bgurl"],
              "identity": u.get("identity", "normal"), "is_collected": 1 if viewer in t["collectors"] else 0,
              "recommend_items": [_topic_info(x) for x in _open_topics()],
              "list": [_message_json(m, viewer) for m in page],
              "likeresult": {m["id"]: 1 for m in page if viewer in m["likers"]},
              "msgcollectresult": {m["id"]: 1 for m in page if viewer in m["collectors"]},
              "msghateresult": {m["id"]: 1 for m in page if viewer in m.get("haters", set())},
              "alreadybottom": 1 if bottom else 0, "alreadytop": 0 if req.get("have_ids") else 1,
              "jubaoremaining": max(0, REPORTS_PER_DAY - len(today)), "maxreplywords": 500, "replyremaining": -1,
              "participant_count": len(_participants(cuid)), "header_subtitle": t.get("content", ""),
              "cover_url": file_url(t["cover"]), "cover_aspect_ratio": 0, "remindertimes": _reminders_left(viewer),
              "ntlastposition": "none", "firstvisit": False}
    return answer


def _cover_of(u, t):
    pick = u.get("ntcoverbg")
    if pick == -1 and u.get("ntcoverbg_url"):
        return {"bgurl": u["ntcoverbg_url"], "titlecolor": "#FFFFFF"}
    for bg in DATA.get("ntcoverbg", []):
        if pick is not None and str(bg["id"]) == str(pick):
            return {"bgurl": "topics/ntcoverbg-%s.png" % bg["id"], "titlecolor": bg.get("title_color", "#FFFFFF")}
    return {"bgurl": t["cover"], "titlecolor": t.get("titlecolor", "#FFFFFF")}


def _new_message(req, type1, text, **fields):
    viewer = _uid(req)
    cuid = req.int("cuid") or req.int("topic_id")
    t = _topic(cuid)
    if t is None:
        return None, fail(0, "话题不存在")
    if (req.user or {}).get("muted"):
        return None, {"alert": 1, "msg": "你已被禁言"}
    ref_id = str(req.get("reference_id") or req.get("quote_id") or req.get("reply_id") or "")
    ref = MESSAGES.get(ref_id) if ref_id else None
    if ref_id and (ref is None or ref["revoked"]):
        return None, {"alert": 1, "msg": "该消息已撤回", "invalid_message_id": ref_id,
                      "invalid_root_id": _root(ref) if ref else ""}
    m = _store_message(cuid, viewer, type1, text, now(), ref, req.get("reference_type") or "", **fields)
    if ref is not None:
        add_reply(ref["user_id"], viewer, "topic", cuid=int(cuid), message_id=m["id"], anchor_id=m["id"],
                  reference_id=ref["id"], root_id=m["parent_id"], text=text or "[图片]")
    return m, None


def _image_path(url):
    """An uploaded image's path; a live photo's id (32 hex) stands for its poster with the live id in its fragment."""
    url = str(url or "").strip()
    live = LIVE.get(url)
    if live is not None:
        return live["poster"] + "#qlb-live=" + url
    return url


# ---- the topic screen ----
@route("/lanvivik/pullbottom2", "/lanvivik/replyopen", "/lanvivik/likeopen", "/lanvivik/collectopen",
       "/lanvivik/shareopen")
def pull_bottom(req):
    return _page(req, _uid(req))


@route("/lanvivik/pullbottom2guest", auth=False)
def pull_bottom_guest(req):
    return _page(req, _uid(req))


@route("/lanvivik/pullcomments3", auth=False)
def pull_comments(req):
    root = str(req.get("root_id", ""))
    viewer = _uid(req)
    replies = sorted([m for m in MESSAGES.values() if m.get("parent_id") == root and _visible(m, viewer)],
                     key=lambda m: (m["time"], int(m["id"])))
    have = {x.strip() for x in str(req.get("have_ids", "")).split(",") if x.strip()}
    rest = [m for m in replies if m["id"] not in have]
    limit = req.int("limit") or 15
    return {"reply_total": len(replies), "has_more_next": 1 if len(rest) > limit else 0,
            "list": [_message_json(m, viewer) for m in rest[:limit]]}


@route("/lanvivik/sendmsg2")
def send_message(req):
    text = str(req.get("msg", "")).strip()
    if not text:
        return {"alert": 1, "msg": "内容不能为空"}
    if len(text) > 500:
        return {"alert": 1, "msg": "内容过长"}
    m, refused = _new_message(req, "text", text)
    return refused or {"alert": 0, "id": m["id"], "newmsg": _message_json(m, _uid(req)), "success_text": "发送成功"}


@route("/lanvivik/sendimg2")
def send_image(req):
    img = _image_path(req.get("img"))
    if not img:
        return {"alert": 1, "msg": "图片上传失败"}
    m, refused = _new_message(req, "image", str(req.get("text", "")).strip(), image=img,
                              width=req.int("width"), height=req.int("height"))
    return refused or {"alert": 0, "id": m["id"], "newmsg": _message_json(m, _uid(req)), "success_text": "发送成功"}


@route("/lanvivik/sendimgs")
def send_images(req):
    imgs = req.get("imgs") or []
    images = [{"url": _image_path(i.get("url")), "width": int(i.get("width") or 0), "height": int(i.get("height") or 0)}
              for i in imgs if isinstance(i, dict) and i.get("url")]
    if not images:
        return {"alert": 1, "msg": "图片上传失败"}
    first = images[0]
    m, refused = _new_message(req, "multi_image" if len(images) > 1 else "image", str(req.get("text", "")).strip(),
                              image=first["url"], width=first["width"], height=first["height"],
                              images=images if len(images) > 1 else None)
    return refused or {"alert": 0, "id": m["id"], "newmsg": _message_json(m, _uid(req)), "success_text": "发送成功"}


def _on(req):
    """A state field as the app sends it: 1/0 (topic screen) or "sc"/"qx" (collect/cancel, reply peek)."""
    return str(req.get("state", "1")).strip().lower() in ("1", "sc", "true")


def _message(req, *names):
    for name in names:
        m = MESSAGES.get(str(req.get(name, "")).strip())
        if m is not None:
            return m
    return None


@route("/lanvivik/revokemsg")
def revoke_message(req):
    m = _message(req, "id", "message_id")
    viewer = _uid(req)
    if m is None or m["revoked"]:
        return {"alert": 1, "msg": "该消息已撤回"}
    if m["user_id"] != viewer and (req.user or {}).get("identity") != "admin":
        return {"alert": 1, "msg": "只能撤回自己的消息"}
    if m["user_id"] == viewer and now() - m["time"] > REVOKE_SECONDS:
        return {"alert": 1, "msg": "超过两分钟，无法撤回"}
    m["revoked"] = True
    return {"alert": 0}


@route("/lanvivik/nighttalklikeajax")
def like(req):
    m = _message(req, "contentid", "message_id")
    if m is None or m["revoked"]:
        return {"alert": 1, "msg": "该消息已撤回"}
    m["likers"].add(_uid(req))
    m["dislikers"].discard(_uid(req))
    return {"alert": 0, "likes": len(m["likers"])}


@route("/lanvivik/nighttalkdislikeajax")
def unlike(req):
    m = _message(req, "contentid", "message_id")
    if m is None or m["revoked"]:
        return {"alert": 1, "msg": "该消息已撤回"}
    m["likers"].discard(_uid(req))
    return {"alert": 0, "likes": len(m["likers"])}


@route("/lanvivik/hatemessage")
def hate(req):
    m = _message(req, "message_id", "id")
    if m is None:
        return {"alert": 1, "msg": "该消息已撤回"}
    if _on(req):
        m.setdefault("haters", set()).add(_uid(req))
    else:
        m.setdefault("haters", set()).discard(_uid(req))
    return {"alert": 0}


@route("/lanvivik/collectmessage")
def collect_message(req):
    m = _message(req, "message_id", "id")
    if m is None or m["revoked"]:
        return {"alert": 1, "msg": "该消息已撤回"}
    if _on(req):
        m["collectors"].add(_uid(req))
        m.setdefault("collected_at", {})[_uid(req)] = now()
    else:
        m["collectors"].discard(_uid(req))
    return {"alert": 0, "collect_count": len(m["collectors"]), "collected": 1 if _uid(req) in m["collectors"] else 0}


@route("/lanvivik/collecttopic")
def collect_topic(req):
    t = _topic(req.int("cuid") or req.int("topic_id"))
    if t is None:
        return fail(0, "话题不存在")
    viewer = _uid(req)
    if _on(req):
        t["collectors"].add(viewer)
        t.setdefault("collected_at", {})[viewer] = now()
    else:
        t["collectors"].discard(viewer)
    return {"alert": 0, "collected": 1 if viewer in t["collectors"] else 0}


@route("/lanvivik/complainnighttalkajax")
def complain(req):
    viewer = _uid(req)
    today = [r for r in REPORTS.values() if r["user_id"] == viewer and now() - r["time"] < 86400]
    if len(today) >= REPORTS_PER_DAY:
        return {"alert": 1, "msg": "今日举报次数已用完", "jubaoremaining": 0}
    rid = str(next_id())
    REPORTS[rid] = {"id": rid, "user_id": viewer, "message_id": str(req.get("id", "")), "topic_id": req.int("topic_id"),
                    "content": req.get("content", ""), "complain_content": req.get("complain_content", ""),
                    "time": now()}
    return {"alert": 0, "jubaoremaining": REPORTS_PER_DAY - len(today) - 1}


def _admin(req):
    return (req.user or {}).get("identity") == "admin"


@route("/lanvivik/guanlinighttalk")
def admin_publish(req):
    if not _admin(req):
        return {"alert": 1, "msg": "没有管理权限"}
    text = str(req.get("content", "")).strip()
    if not text:
        return {"alert": 1, "msg": "内容不能为空"}
    m, refused = _new_message(req, "text", text)
    if refused:
        return refused
    m["type"] = "guanli"
    return {"alert": 0, "newmsg": _message_json(m, _uid(req))}


def _reminders_left(viewer):
    """An admin's reminders left today (提醒TA; the sheet also offers an admin's recall while this is above 0); 0 for others."""
    if (user(viewer) or {}).get("identity") != "admin":
        return 0
    return max(0, REMINDERS_PER_DAY - len([r for r in REMINDERS.values()
                                           if r["from_user"] == viewer and now() - r["time"] < 86400]))


@route("/lanvivik/guanlireminder")
def remind(req):
    """提醒TA (admins): a reminder to a message's author (kept, and sent to the author as a system notice;
    remindertimes in the page answers counts what is left)."""
    if not _admin(req):
        return {"alert": 1, "msg": "没有管理权限"}
    if _reminders_left(_uid(req)) <= 0:
        return {"alert": 1, "msg": "今日提醒次数已用完"}
    m = _message(req, "id")
    if m is None:
        return {"alert": 1, "msg": "该消息已撤回"}
    rid = str(next_id())
    REMINDERS[rid] = {"id": rid, "to_user": m["user_id"], "from_user": _uid(req), "message_id": m["id"],
                      "content": req.get("content", ""), "time": now()}
    from messages import notify  # the messages module owns the system notices (消息 → 系统)
    notify(m["user_id"], "管理员提醒你：%s（你在「%s」的发言：“%s”）" % (
        str(req.get("content", "")).strip(), (_topic(m["cuid"]) or {}).get("title", ""), (m["text"] or "[图片]")[:30]))
    return {"alert": 0}


# ---- feed, grid and the telemetry of the screen ----
def _topic_ids(text):
    return [int(x) for x in str(text or "").split(",") if x.strip().lstrip("-").isdigit()]


@route("/lanvivik/androidrecommendgrid")
def recommend_grid(req):
    topics = _open_topics()
    pin = req.int("pin_cuid")
    topics.sort(key=lambda t: 0 if t["cuid"] == pin else 1)
    start = req.int("cursor") if str(req.get("cursor", "")).isdigit() else req.int("offset")
    size = req.int("page_size") or 20
    page = topics[start:start + size]
    more = start + size < len(topics)
    return {"data": {"items": [_topic_info(t) for t in page], "has_more": 1 if more else 0,
                     "next_cursor": str(start + size) if more else ""}}


@route("/lanvivik/feedbrowse", auth=False)
def feed_browse(req):
    topics = _open_topics()
    anchor = req.int("anchor_topic_id")
    ids = [t["cuid"] for t in topics]
    at = ids.index(anchor) if anchor in ids else 0
    size = 10
    items = topics[at:at + size]
    prev = topics[max(0, at - size):at]
    return {"data": {"feed_type": req.get("feed_type", "recommend"), "feed_mode": "expandable",
                     "anchor_topic_id": items[0]["cuid"] if items else anchor, "anchor_index": 0,
                     "anchor_title": items[0]["title"] if items else "",
                     "items_prev": [_topic_info(t) for t in prev], "items": [_topic_info(t) for t in items],
                     "has_more_prev": 1 if at > 0 else 0, "has_more": 1 if at + size < len(topics) else 0,
                     "feed_page_size": size}}


@route("/lanvivik/feedexpand")
def feed_expand(req):
    topics = _open_topics()
    ids = [t["cuid"] for t in topics]
    window = set(_topic_ids(req.get("feed_window_topic_ids"))) | set(_topic_ids(req.get("feed_seen_topic_ids")))
    edge = req.int("edge_topic_id") or req.int("anchor_topic_id")
    at = ids.index(edge) if edge in ids else 0
    direction = str(req.get("feed_expand", "next"))
    if direction == "prev":
        items = [t for t in reversed(topics[:at]) if t["cuid"] not in window][:10][::-1]
        more = any(t["cuid"] not in window for t in topics[:at]) and len(items) == 10
    else:
        items = [t for t in topics[at + 1:] if t["cuid"] not in window][:10]
        more = len([t for t in topics[at + 1:] if t["cuid"] not in window]) > 10
    data = {"feed_type": "recommend", "feed_expand": direction, "anchor_topic_id": req.int("anchor_topic_id"),
            "items": [_topic_info(t) for t in items], "has_more": 1 if more else 0}
    if direction == "prev":
        data.update(items_prev=data.pop("items"), items=[], has_more_prev=data.pop("has_more"))
    return {"data": data}


@route("/lanvivik/userexpand", "/lanvivik/userjump", "/lanvivik/userhbegin", "/lanvivik/userhend")
def browse_event(req):
    """What the user opened and swiped (expand a message, jump to an anchor, swipe begin and end), kept."""
    eid = str(next_id())
    BROWSE[eid] = dict(req.params, path=req.path, user_id=_uid(req), time=now())
    BROWSE[eid].pop("token", None)
    return {"alert": 0}


@route("/lanvivik/searchusers")
def search_users(req):
    q = str(req.get("q", "")).strip().lower()
    if not q:
        return {"alert": 0, "has_more": False, "list": []}
    me = req.user or {}
    found = [u for u in users().values() if q in str(u.get("name", "")).lower() and u["user_id"] != me.get("user_id")
             and (not req.int("school_only") or u.get("school") == me.get("school"))]
    page = max(1, req.int("page", 1))
    size = 20
    rows = found[(page - 1) * size:page * size]
    return {"alert": 0, "has_more": len(found) > page * size,
            "list": [{"id": u["user_id"], "name": u.get("name", ""), "avatar": u.get("avatar", "")} for u in rows]}


# ---- the lists the screen asks for ----
def _my_last(cuid, viewer):
    mine = [m for m in _topic_messages(cuid) if m["user_id"] == viewer]
    return mine[0] if mine else None


def _with_mine(t, viewer):
    row = _topic_info(t)
    last = _my_last(t["cuid"], viewer)
    if last is not None:
        row.update(my_last_preview=last["text"] or "[图片]", my_last_content_id=last["id"],
                   my_last_reply_time=last["time"], my_last_reply_time_text=now_str(last["time"])[5:16])
    return row


@route("/lanvivik/latesttopics")
def latest_topics(req):
    viewer = _uid(req)
    topics = sorted(_open_topics(), key=lambda t: max([m["time"] for m in _topic_messages(t["cuid"])] or [t["created"]]),
                    reverse=True)
    version = len(MESSAGES) + len(TOPICS)
    if req.int("cuidversion") == version:
        return {"alert": 0, "update": 0, "cuidversion": version, "list": []}
    return {"alert": 0, "update": 1, "cuidversion": version, "list": [_with_mine(t, viewer) for t in topics]}


@route("/lanvivik/searchtopics")
def search_topics(req):
    viewer = _uid(req)
    q = str(req.get("q", "")).strip().lower()
    me = req.user or {}
    school = me.get("school")
    found = [t for t in _open_topics() if q and (q in t["title"].lower() or q in str(t.get("short_title", "")).lower()
                                                 or q in str(t.get("content", "")).lower())]
    if req.int("school_only") and school:
        found = [t for t in found if any((user(u) or {}).get("school") == school for u in _participants(t["cuid"]))]
    offset = req.int("offset")
    return {"alert": 0, "school_search_available": 1 if school else 0, "has_more": 1 if len(found) > offset + 20 else 0,
            "next_offset": offset + 20, "list": [_with_mine(t, viewer) for t in found[offset:offset + 20]]}


@route("/lanvivik/participatedtopics")
def participated_topics(req):
    viewer = _uid(req)
    rows = [_with_mine(t, viewer) for t in TOPICS.values() if _my_last(t["cuid"], viewer) is not None]
    rows.sort(key=lambda r: r["my_last_reply_time"], reverse=True)
    offset, size = req.int("offset"), req.int("page_size") or 20
    more = offset + size < len(rows)
    return {"alert": 0, "has_more": 1 if more else 0, "next_offset": offset + size, "list": rows[offset:offset + size]}


@route("/lanvivik/replytomefeed")
def reply_to_me(req):
    viewer = _uid(req)
    rows = []
    for r in sorted(table("mailbox_replies").values(), key=lambda r: r["time"], reverse=True):
        m = MESSAGES.get(str(r.get("message_id", "")))
        if r["to_user"] != viewer or r["kind"] != "topic" or m is None or m["revoked"]:
            continue
        t = _topic(m["cuid"]) or {"title": ""}
        name = (user(m["user_id"]) or {}).get("name", "")
        rows.append({"cuid": m["cuid"], "anchor_id": m["id"], "reply_time": r["time"], "topic_title": t["title"],
                     "list_title": "%s: %s" % (name, m["text"] or "[图片]"), "reply_id": r["id"]})
    return {"alert": 0, "list": rows}


# ---- the topic list (rooms and appointments) and the pre-topic vote ----
def _status(t, viewer):
    if t.get("closed"):
        return "已关闭"
    if t.get("open", 1) == 1:
        return "开放中"
    return "已预约" if viewer in t["appointments"] else "未开放"


@route("/lanvivik/nighttalkhuati")
def huati_list(req):
    viewer = _uid(req)
    pretopics = DATA.get("pretopics", [])
    voted = {k[1] for k in PRETOPIC_PREFS if k[0] == viewer}
    rows = [{"id": t["cuid"], "title": t["title"], "content": t.get("content", ""), "img": file_url(t["cover"]),
             "currentstatus": _status(t, viewer), "opentime": t.get("opentime", ""),
             "attend": len(_participants(t["cuid"])), "appointmentnumber": len(t["appointments"]),
             "appointment": 1 if viewer in t["appointments"] else 0, "deletable": 0}
            for t in sorted(TOPICS.values(), key=lambda t: t["cuid"])
            if not t.get("closed") and viewer not in t.get("dismissed", set())]
    return {"pretopicct": 1 if pretopics else 0,
            "pretopicreddot": 1 if any(str(p["id"]) not in voted for p in pretopics) else 0,
            "messageweidu": 0, "list": rows}


@route("/lanvivik/notinterested")
def not_interested(req):
    t = _topic(req.int("topic_id"))
    if t is None:
        return fail(0, "话题不存在")
    t.setdefault("dismissed", set()).add(_uid(req))
    return {"alert": 0}


@route("/lanvivik/enterroom")
def enter_room(req):
    t = _topic(req.int("topic_id"))
    if t is None or t.get("closed"):
        return {"alert": 2, "msg": "该话题已关闭"}
    if t.get("open", 1) != 1:
        return {"alert": 3, "msg": "该话题尚未开放，开放时间 %s" % t.get("opentime", "")}
    return {"alert": 0, "cuid": t["cuid"]}


@route("/lanvivik/makeappointment")
def make_appointment(req):
    t = _topic(req.int("topic_id"))
    if t is None or t.get("closed"):
        return fail(2, "该话题已关闭")
    t["appointments"].add(_uid(req))
    return {"alert": 0, "appointmentnumber": len(t["appointments"])}


@route("/lanvivik/loadpretopic")
def load_pretopic(req):
    viewer = _uid(req)
    return {"list": [dict(p, pref=PRETOPIC_PREFS.get((viewer, str(p["id"])), 0)) for p in DATA.get("pretopics", [])]}


@route("/lanvivik/pretopicpref")
def pretopic_pref(req):
    pid = str(req.get("id", ""))
    if not any(str(p["id"]) == pid for p in DATA.get("pretopics", [])):
        return fail(0, "话题不存在")
    PRETOPIC_PREFS[(_uid(req), pid)] = req.int("pref")
    return {"alert": 0}


# ---- cover backgrounds ----
@route("/lanvivik/getallntcoverbg")
def all_cover_backgrounds(req):
    u = req.user
    pick = u.get("ntcoverbg")
    return {"pick": pick if pick is not None else 0, "cover_pick_hint": 0, "changealert": 0,
            "mingpian": u.get("ntcoverbg_url", ""),
            "list": {str(bg["id"]): {"id": bg["id"], "image_url": "topics/ntcoverbg-%s.png" % bg["id"],
                                     "title_color": bg.get("title_color", "#FFFFFF")}
                     for bg in DATA.get("ntcoverbg", [])}}


@route("/lanvivik/changentcoverbg")
def change_cover_background(req):
    u = req.user
    pick = req.int("id", None)
    if pick == -1:
        url = str(req.get("url", "") or u.get("ntcoverbg_url", "")).strip().lstrip("/")
        if not url:
            return {"alert": 1, "msg": "请先选择自定义封面图片"}
        u["ntcoverbg_url"] = url
    elif not any(bg["id"] == pick for bg in DATA.get("ntcoverbg", [])):
        return {"alert": 1, "msg": "该背景不存在"}
    u["ntcoverbg"] = pick
    cover = _cover_of(u, _topic(u.get("nt_last_cuid")) or (_open_topics() or [{"cover": "", "titlecolor": "#FFFFFF"}])[0])
    return dict(cover, alert=0, pick=pick)


@route("/lanvivik/getntcoverbg")
def cover_background(req):
    u = req.user
    t = _topic(req.int("cuid")) or _topic(u.get("nt_last_cuid")) or (_open_topics() or [None])[0]
    if t is None:
        return fail(0, "话题不存在")
    return dict(_cover_of(u, t), cover_pick_hint=0)


# ---- share links and live photos ----
@route("/sharelink/create")
def create_share_link(req):
    cuid = req.int("content_id")
    if _topic(cuid) is None:
        return fail(0, "话题不存在")
    sid = "%016x" % (next_id() * 7919 + now())
    SHARES[sid] = {"id": sid, "user_id": _uid(req), "cuid": cuid, "message_id": str(req.get("message_id", "")),
                   "channel": req.get("channel", ""), "parent": str(req.get("parent_share_id", "")), "time": now()}
    m = MESSAGES.get(SHARES[sid]["message_id"])
    if m is not None:
        m["shares"] = m.get("shares", 0) + 1
    count = len([s for s in SHARES.values() if s["cuid"] == cuid])
    return {"share_id": sid, "share_count": count, "share_url": "%s/lanvivik/topic/%d?sid=%s" % (req.base, cuid, sid)}


@route("/livephoto/create")
def create_live_photo(req):
    poster, video = str(req.get("poster", "")).strip(), str(req.get("video", "")).strip()
    if not poster or not video:
        return fail(0, "实况照片缺少封面或视频")
    lid = "%032x" % (next_id() * 1000003 + now())
    LIVE[lid] = {"id": lid, "user_id": _uid(req), "poster": poster, "video": video, "time": now()}
    return {"data": {"id": lid}}


@route("/livephoto/status", auth=False)
def live_photo_status(req):
    """A GET with ?id= only (LivePhotoStatusLoader sends no session): a live photo anyone may see or save."""
    live = LIVE.get(str(req.get("id", "")))
    if live is None:
        return fail(0, "实况暂不可用")
    return {"data": {"id": live["id"], "status": "pass", "poster": live["poster"] + "#qlb-live=" + live["id"],
                     "video_url": live["video"]}}


@command("admin")
def make_admin(args):
    """admin UID: gives a user the topic admin rights (publish, remind, revoke any message)."""
    u = user(args[0]) if args else None
    if u is None:
        return "admin UID"
    u["identity"] = "admin"
    return "%s is a topic admin" % u["user_id"]


@command("topics")
def list_topics(args):
    return "\n".join("%s %s %s messages" % (t["cuid"], t["title"], len(_topic_messages(t["cuid"]))) for t in TOPICS.values())
