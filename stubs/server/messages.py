"""Stand-in for the app's backend (a server that can't be had here): messages, profile and settings.

Keeps follows (table "follows": (follower, followed) -> time), blocks (table "blocks": (uid, blocked) -> time),
system notices ("system_messages"), feedback ("feedback"), reports ("reports") and what the profile and
settings screens save on the user (nickname, signature, avatar, cover, grade, tags, switches). The reply
mailbox reads table "mailbox_replies" (core.add_reply: the topics and posts modules write it); the likes and
collections read the topics module's tables "topics" and "topic_messages"; /app1/deleteaccount checks
table "account_sms" (campus: /app/sendsmsaccount).

Reply rows (/app1/replymailbox "msg"): type 5 = a reply under a topic message (kind "topic": cuid, anchor_id),
type 1 = a comment on a post (kind "dongtai", posttype 1 image / 2 text), type 2 = a course post (kind
"course", posttype 1/2), type 3 = a huati (kind "huati"), type 4 = a new follower (postid = their id).
"""
from core import DATA, add_reply, command, fail, file_url, next_id, now, now_str, route, table, user, users, ws_push

PAGE = 20


def uid_of(req):
    return str(req.user["user_id"])


def follows():
    return table("follows")


def blocks():
    return table("blocks")


def blocked_between(a, b):
    return (str(a), str(b)) in blocks() or (str(b), str(a)) in blocks()


def flag(value):
    """A request's 0/1 field: numbers, "1"/"0", true/false."""
    if isinstance(value, bool):
        return 1 if value else 0
    try:
        return 1 if int(float(value)) else 0
    except (TypeError, ValueError):
        return 1 if str(value).lower() == "true" else 0


def notify(to_user, content, kind=0, postid=""):
    """A system notice for to_user's system mailbox (type 201 opens the own profile, 200 a topic)."""
    sid = str(next_id())
    table("system_messages")[sid] = {"id": sid, "to_user": str(to_user), "content": content, "type": kind,
                                     "postid": str(postid), "time": now(), "read": False}
    ws_push(to_user, {"type": "systemmessage", "id": sid, "msg": content})
    return sid


def url_of(path):
    """An image as the topics and posts modules keep it (a stand-in path or a URL) as a URL."""
    return path if not path or str(path).startswith("http") else file_url(str(path))


def short_time(t):
    return now_str(t)[5:16]


# ---- mailboxes ----

def replies_of(uid):
    rows = [r for r in table("mailbox_replies").values() if r.get("to_user") == uid and not r.get("deleted")
            and not blocked_between(uid, r.get("from_user"))]
    return sorted(rows, key=lambda r: (r.get("time", 0), int(r["id"])), reverse=True)


def ref(r, *names, default=""):
    for n in names:
        if r.get(n) not in (None, ""):
            return r[n]
    return default


def reply_row(r):
    """A stored reply in the form MessageController.parseReplies reads."""
    kind = r.get("kind")
    sender = user(r.get("from_user")) or {}
    row = {"id": r["id"], "userid": int(r.get("from_user") or 0), "username": sender.get("name", ""),
           "content": ref(r, "text", "content"), "time": short_time(r.get("time", now())),
           "image": url_of(ref(r, "image")), "image_count": int(ref(r, "image_count", default=0) or 0),
           "title": ref(r, "title", "topic_title")}
    if kind == "topic":
        row.update(type=5, postid=str(ref(r, "message_id", "post_id", "postid")), posttype=0,
                   cuid=int(ref(r, "cuid", default=0) or 0), anchor_id=str(ref(r, "anchor_id", "message_id")))
        if not row["title"]:
            row["title"] = (table("topics").get(str(row["cuid"])) or {}).get("title", "")
    elif kind == "follow":
        row.update(type=4, postid=str(r.get("from_user")), posttype=0, content=row["content"] or "关注了你")
    else:
        row.update(type={"dongtai": 1, "course": 2, "huati": 3}.get(kind, 0),
                   postid=str(ref(r, "post_id", "postid", "huati_id", "course_post_id", "id")),
                   posttype=int(ref(r, "posttype", "post_type", default=2 if kind == "huati" else 1) or 1))
    return row


def system_of(uid):
    rows = [m for m in table("system_messages").values() if m["to_user"] == uid and not m.get("deleted")]
    return sorted(rows, key=lambda m: (m["time"], int(m["id"])), reverse=True)


def unread(uid):
    replies = sum(1 for r in replies_of(uid) if not r.get("read"))
    system = sum(1 for m in system_of(uid) if not m.get("read"))
    return replies, system


@route("/app1/totalmailbox")
def total_mailbox(req):
    replies, system = unread(uid_of(req))
    return {"systemweidu": system, "freplyweidu": replies, "sixinweidu": 0, "total": replies + system}


@route("/app1/replymailbox")
def reply_mailbox(req):
    """Pages of PAGE from page 0; the first page marks the replies read (opening the tab)."""
    uid, page = uid_of(req), max(req.int("page", 0), 0)
    rows = replies_of(uid)
    unread_count = sum(1 for r in rows if not r.get("read"))
    chunk = rows[page * PAGE:(page + 1) * PAGE]
    if page == 0:
        for r in rows:
            r["read"] = True
    return {"msg": [reply_row(r) for r in chunk], "unread": unread_count,
            "more": 1 if len(rows) > (page + 1) * PAGE else 0}


@route("/app1/systemmailbox")
def system_mailbox(req):
    """The first read gives a new user the data file's welcome notice."""
    if not req.user.get("welcomed") and DATA.get("system_welcome"):
        req.user["welcomed"] = True
        notify(uid_of(req), DATA["system_welcome"])
    rows = system_of(uid_of(req))
    for m in rows:
        m["read"] = True
    return {"list": [{"id": m["id"], "comment_content": m["content"], "time": short_time(m["time"]),
                      "type": m["type"], "postid": m["postid"]} for m in rows]}


@route("/app1/delreply")
def delete_reply(req):
    r = table("mailbox_replies").get(str(req.get("id", "")))
    if r is None or r.get("to_user") != uid_of(req):
        return fail(2, "该回复不存在")
    r["deleted"] = True
    return {}


@route("/app1/delsystem")
def delete_system(req):
    m = table("system_messages").get(str(req.get("id", "")))
    if m is None or m["to_user"] != uid_of(req):
        return fail(2, "该消息不存在")
    m["deleted"] = True
    return {}


@route("/app1/systemajax")
def feedback(req):
    text = str(req.get("content", "")).strip()
    if not text:
        return {"code": 0, "msg": "请先填写反馈内容"}  # the feedback form's refusal (code 0 with msg)
    fid = str(next_id())
    table("feedback")[fid] = {"id": fid, "user_id": uid_of(req), "content": text, "time": now()}
    notify(uid_of(req), "已收到你的反馈：“%s”，我们会尽快处理。" % text[:40])
    return {"alert": 0, "msg": "反馈已提交"}


def report(req, what, target):
    rid = str(next_id())
    table("reports")[rid] = dict(req.params, id=rid, what=what, target=str(target), reporter=uid_of(req), time=now())
    notify(uid_of(req), "你的举报已收到，我们会尽快核实处理。")
    return {"alert": 0, "msg": "举报成功"}


@route("/app1/complainajax")
def complain(req):
    """A report of a reply, a post, a comment or a topic message (complain_type, complain_topic_type)."""
    if str(req.get("id", "")) == "":
        return fail(2, "举报对象不存在")
    return report(req, "content", req.get("id"))


@route("/app1/complainuserajax")
def complain_user(req):
    if user(req.get("id", req.get("uid", ""))) is None:
        return fail(2, "用户不存在")
    return report(req, "user", req.get("id", req.get("uid")))


# ---- profile ----

def counts(uid):
    msgs = table("topic_messages").values()
    collected_msgs = sum(1 for m in msgs if uid in m.get("collectors", ()) and not m.get("revoked"))
    collected_topics = sum(1 for t in table("topics").values() if uid in t.get("collectors", ()))
    likes = sum(len(m.get("likers", ())) for m in msgs if str(m.get("user_id")) == uid)
    return {"gzshu": sum(1 for (a, _) in follows() if a == uid), "fsshu": sum(1 for (_, b) in follows() if b == uid),
            "likecount": likes, "collectcount": collected_msgs + collected_topics,
            "msgcollectcount": collected_msgs, "topiccollectcount": collected_topics}


def avatar_of(u):
    return u.get("avatar") or ""


@route("/app1/newaboutta")
def about_ta(req):
    me, ta = uid_of(req), str(req.get("ta", "") or uid_of(req))
    u = user(ta)
    if u is None:
        return {"alert": 1, "msg": "用户不存在"}
    replies, system = unread(me)
    info = {"name": u.get("name", ""), "avatar": avatar_of(u), "school": u.get("school", ""),
            "signature": u.get("signature", ""), "jifen": u.get("jifen", 0), "qyle": 0, "qyshu": 0}
    info.update(counts(ta))
    return {"param": {"ta": int(ta), "gzinfo": 1 if (me, ta) in follows() else 0,
                      "gzinfo1": 1 if (ta, me) in follows() else 0, "lahei": 1 if (me, ta) in blocks() else 0,
                      "messageweidu": replies + system if ta == me else 0},
            "user": info, "usershezhi": {"sixin": u.get("sixin", 1), "anonymity": u.get("anonymity", 1)},
            "jointime": now_str(u.get("created", now()))[:10], "avatarlikes": 0, "avatardzinfo": 0,
            "hiscourse": u.get("courses", [])}


def topic_card(cuid, t, first_content_id=""):
    return {"cuid": int(cuid), "title": t.get("title", ""), "short_title": t.get("short_title", t.get("title", "")),
            "cover_url": t.get("cover_url") or (file_url(t["cover"]) if t.get("cover") else ""),
            "cover_aspect_ratio": t.get("cover_aspect_ratio", 1.0),
            "participant_count": t.get("participant_count", 0), "total_likes": t.get("total_likes", 0),
            "first_content_id": str(first_content_id)}


@route("/lanvivik/profileparticipatedtopics")
def participated_topics(req):
    """The topics the user wrote a message in, the latest first."""
    target = str(req.get("target_user_id", "") or uid_of(req))
    offset, size = max(req.int("offset", 0), 0), max(req.int("page_size", PAGE), 1)
    latest = {}
    for m in table("topic_messages").values():
        if str(m.get("user_id")) == target and not m.get("revoked"):
            cuid = str(m.get("cuid"))
            if cuid not in latest or m.get("time", 0) >= latest[cuid].get("time", 0):
                latest[cuid] = m
    cuids = sorted(latest, key=lambda c: latest[c].get("time", 0), reverse=True)
    page = [topic_card(c, table("topics").get(c, {}), latest[c].get("id", "")) for c in cuids[offset:offset + size]]
    return {"list": page, "next_offset": offset + len(page), "has_more": 1 if len(cuids) > offset + size else 0}


@route("/app1/guanzhu")
def follow(req):
    """state is the current follow state: 0 follows, 1 unfollows (the profile header and the older post screens)."""
    me, ta = uid_of(req), str(req.get("guanzhu_uid", ""))
    if user(ta) is None:
        return {"alert": 1, "msg": "用户不存在"}
    if ta == me:
        return {"alert": 1, "msg": "不能关注自己"}
    if flag(req.get("state", 0)):
        follows().pop((me, ta), None)
        return {"alert": 0, "gzinfo": 0, "msg": "已取消关注"}
    if blocked_between(me, ta):
        return {"alert": 1, "msg": "对方已被拉黑或拉黑了你，无法关注"}
    if (me, ta) not in follows():
        follows()[(me, ta)] = now()
        add_reply(ta, me, "follow")
    return {"alert": 0, "gzinfo": 1, "gzinfo1": 1 if (ta, me) in follows() else 0, "msg": "关注成功"}


@route("/app1/lahei")
def block(req):
    me, ta = uid_of(req), str(req.get("uid", ""))
    if user(ta) is None or ta == me:
        return {"alert": 1, "msg": "无法拉黑该用户"}
    if flag(req.get("lahei", 1)):
        blocks()[(me, ta)] = now()
        follows().pop((me, ta), None)
        follows().pop((ta, me), None)
        return {"alert": 0, "msg": "已拉黑"}
    blocks().pop((me, ta), None)
    return {"alert": 0, "msg": "已取消拉黑"}


@route("/app1/checkchangeavatar")
def check_change_avatar(req):
    return {"alert": 0, "status": 1}


def user_row(u, me):
    return {"user_id": int(u["user_id"]), "name": u.get("name", ""), "avatar": avatar_of(u),
            "school": u.get("school", ""), "signature": u.get("signature", "")}


@route("/app1/gzfslist")
def follow_lists(req):
    """Whom uid follows ("guanzhu") and who follows uid ("fensi"); huguan marks a mutual follow."""
    uid = str(req.get("uid", "") or uid_of(req))
    def rows(pairs):
        out = []
        for other, t in sorted(pairs, key=lambda p: p[1], reverse=True):
            u = user(other)
            if u is not None:
                out.append(dict(user_row(u, uid), huguan=1 if (other, uid) in follows() and (uid, other) in follows() else 0))
        return out
    return {"guanzhu": rows([(b, t) for (a, b), t in follows().items() if a == uid]),
            "fensi": rows([(a, t) for (a, b), t in follows().items() if b == uid])}


@route("/app1/myreceivedlikes")
def received_likes(req):
    """The signed-in user's topic messages that others liked, one group a message; pages from 1."""
    me, page = uid_of(req), max(req.int("page", 1), 1)
    groups = []
    for m in table("topic_messages").values():
        likers = [x for x in m.get("likers", ()) if str(x) != me]
        if str(m.get("user_id")) != me or not likers or m.get("revoked"):
            continue
        latest = user(likers[-1]) or {"name": "有人", "avatar": ""}
        t = m.get("like_times", {}).get(likers[-1], m.get("time", now())) if isinstance(m.get("like_times"), dict) else m.get("time", now())
        groups.append({"content_id": str(m["id"]), "content_type": 1, "cuid": int(m.get("cuid") or 0),
                       "topic_title": (table("topics").get(str(m.get("cuid"))) or {}).get("title", ""),
                       "content_preview": m.get("text", ""), "content_preview_type": "image" if m.get("image") else "text",
                       "content_is_image": 1 if m.get("image") and not m.get("text") else 0,
                       "content_image_url": url_of(m.get("image", "")), "content_image_count": 1 if m.get("image") else 0,
                       "like_count": len(likers), "latest_liker_id": int(likers[-1]),
                       "latest_liker_name": latest.get("name", ""), "latest_liker_avatar": avatar_of(latest),
                       "time": int(t), "time1": short_time(t)})
    groups.sort(key=lambda g: g["time"], reverse=True)
    return {"list": groups[(page - 1) * PAGE:page * PAGE], "has_more": 1 if len(groups) > page * PAGE else 0}


@route("/app1/myreceivedlikeslikers")
def received_likers(req):
    m = table("topic_messages").get(str(req.get("content_id", "")))
    if m is None or str(m.get("user_id")) != uid_of(req):
        return {"list": []}
    rows = []
    for x in reversed(list(m.get("likers", ()))):
        u = user(x)
        if u is not None and str(x) != uid_of(req):
            rows.append(dict(user_row(u, uid_of(req)), time1=short_time(m.get("time", now()))))
    return {"list": rows}


@route("/lanvivik/collectedtopics2")
def collected_topics(req):
    me, offset, limit = uid_of(req), max(req.int("offset", 0), 0), max(req.int("limit", PAGE), 1)
    rows = [topic_card(c, t) for c, t in table("topics").items() if me in t.get("collectors", ())]
    for row in rows:
        row["is_published"] = 1
    return {"list": rows[offset:offset + limit], "total": len(rows), "has_more": 1 if len(rows) > offset + limit else 0}


@route("/lanvivik/collectedmessages2")
def collected_messages(req):
    me, offset, limit = uid_of(req), max(req.int("offset", 0), 0), max(req.int("limit", PAGE), 1)
    rows = []
    for m in sorted(table("topic_messages").values(), key=lambda m: m.get("time", 0), reverse=True):
        if me in m.get("collectors", ()) and not m.get("revoked"):
            t = table("topics").get(str(m.get("cuid"))) or {}
            rows.append({"message_id": str(m["id"]), "cuid": int(m.get("cuid") or 0), "topic_title": t.get("title", ""),
                         "title": t.get("title", ""), "preview": m.get("text", ""),
                         "preview_type": "image" if m.get("image") and not m.get("text") else "text",
                         "preview_image_url": url_of(m.get("image", "")), "preview_image_count": 1 if m.get("image") else 0,
                         "is_published": 1})
    return {"list": rows[offset:offset + limit], "total": len(rows), "has_more": 1 if len(rows) > offset + limit else 0}


# ---- profile edits, cover ----

@route("/app1/changeuserinfo")
def change_user_info(req):
    """One field a call: user_name, user_sign, jieshao, user_grade, zhuanye, sixin, anonymity, liuyan, or the avatar
    (filetype=avatar, user_portrait = the uploaded object's key)."""
    u = req.user
    p = req.params
    if "user_name" in p:
        name = str(p["user_name"]).strip()
        if not name:
            return {"alert": 68, "msg": "昵称不能为空"}
        if len(name) > 16:
            return {"alert": 68, "msg": "昵称不能超过16个字"}
        if any(x.get("name") == name and x is not u for x in users().values()):
            return {"alert": 68, "msg": "该昵称已被使用"}
        u["name"] = name
    if p.get("filetype") == "avatar":
        key = str(p.get("user_portrait", "")).strip("/")
        if not key:
            return {"alert": 1, "msg": "头像上传失败"}
        u["avatar"] = key if key.startswith("http") else file_url(key)
    for field, key in (("user_sign", "signature"), ("jieshao", "bio"), ("user_grade", "grade"), ("sixin", "sixin"),
                       ("anonymity", "anonymity"), ("liuyan", "liuyan")):
        if field in p:
            u[key] = req.int(field) if key in ("sixin", "anonymity", "liuyan") else str(p[field])
    if "zhuanye" in p:
        u["college_id"] = str(p["zhuanye"])
        college = next((c for s in DATA.get("schools", []) for c in s.get("colleges", []) if str(c.get("id")) == str(p["zhuanye"])), None)
        if college is not None:
            u["college"] = college.get("name", "")
    return {"alert": 0, "msg": "修改成功", "avatar": u.get("avatar", "")}


@route("/app1/changeusertag")
def change_user_tags(req):
    tags = req.get("tags", [])
    if isinstance(tags, str):
        tags = [t for t in tags.replace("，", ",").split(",") if t.strip()]
    if not 3 <= len(tags) <= 10:
        return {"alert": 1, "msg": "请填写3到10个标签"}
    req.user["tags"] = [str(t).strip() for t in tags]
    return {"alert": 0}


@route("/app1/getprofilecover")
def get_profile_cover(req):
    u = user(req.get("uid", "") or uid_of(req))
    if u is None:
        return {"alert": 1, "message": "用户不存在"}
    return {"alert": 0, "url": u.get("cover", ""), "pending": 0}


@route("/app1/changeprofilecover")
def change_profile_cover(req):
    url = str(req.get("url", "")).strip()
    if not url:
        return {"alert": 1, "msg": "请先选择图片"}
    req.user["cover"] = url if url.startswith("http") else file_url(url)
    return {"alert": 0, "pending": 0, "url": req.user["cover"]}


# ---- settings ----

def growth_progress(u):
    """The level block the settings screen shows, from the sign-in module's table "growth" (uid -> {"points",
    "level"}) and the data file's "growth_levels" (the first points of each level)."""
    g = table("growth").get(u["user_id"], {})
    points, levels = int(g.get("points", 0)), DATA.get("growth_levels") or [0, 100, 300, 600, 1000]
    level = max(i + 1 for i, start in enumerate(levels) if points >= start)
    if level >= len(levels):
        return {"user_level": level, "experience_points": points, "profile_level_visible": 1, "growth_state": "max"}
    return {"user_level": level, "experience_points": points, "profile_level_visible": 1, "growth_state": "active",
            "level_start_points": levels[level - 1], "next_level_points": levels[level]}


@route("/app1/geteditinfo")
def edit_info(req):
    u = req.user
    phone = str(u.get("phone", ""))
    growth = growth_progress(u)
    return {"user": dict(growth, **{"user_id": u["user_id"], "user_name": u.get("name", ""), "school": u.get("school", ""),
                     "user_grade": u.get("grade", ""), "user_phone": phone[:3] + "****" + phone[-4:] if len(phone) == 11 else phone,
                     "sixin": u.get("sixin", 1), "liuyan": u.get("liuyan", 1), "anonymity": u.get("anonymity", 1)}),
            "personalized_recommend": u.get("personalized_recommend", 1),
            "growth": {"enabled": True, "progress": growth}}


@route("/feed/setpersonalize")
def set_personalize(req):
    req.user["personalized_recommend"] = flag(req.get("enabled", 1))
    return {"alert": 0, "enabled": req.user["personalized_recommend"],
            "personalized_recommend": req.user["personalized_recommend"]}


@route("/thirdparty/getstat")
def third_party_stat(req):
    return {"list": dict(req.user.get("thirdparty", {"bilibili": 0}))}


@route("/thirdparty/changestat")
def third_party_change(req):
    platform = str(req.get("platform", ""))
    if platform not in ("bilibili",):
        return fail(2, "不支持的平台")
    req.user.setdefault("thirdparty", {})[platform] = 1 if req.int("status") == 1 else 0
    return {"alert": 0, "list": dict(req.user["thirdparty"])}


def end_sessions(uid, token=None):
    sessions = table("sessions")
    for t in [t for t, u in sessions.items() if u == uid and (token is None or t == token)]:
        del sessions[t]


@route("/app1/logout")
def logout(req):
    end_sessions(uid_of(req), req.get("token"))
    return {"msg": "已退出登录"}


@route("/app1/deleteaccount")
def delete_account(req):
    """Checks the code that /app/sendsmsaccount (campus) sent; then the user, its follows and sessions go."""
    uid = uid_of(req)
    sent = table("account_sms").get(uid)
    if sent is None or str(req.get("yzm", "")).strip() != str(sent[0]) or now() - sent[1] > 600:
        return {"code": 0, "msg": "验证码错误或已过期"}
    del table("account_sms")[uid]
    for pair in [p for p in follows() if uid in p]:
        del follows()[pair]
    for pair in [p for p in blocks() if uid in p]:
        del blocks()[pair]
    end_sessions(uid)
    users().pop(uid, None)
    return {"code": 1, "msg": "账号已注销"}


@command("notice")
def notice_command(args):
    """notice UID TEXT...: a system notice for that user (type 201 opens the own profile)."""
    if len(args) < 2 or user(args[0]) is None:
        return "notice UID TEXT"
    return "notice " + notify(args[0], " ".join(args[1:]), 201)
