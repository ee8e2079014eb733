"""Stand-in for the app's backend (a server that can't be had here): the older post, huati and course screens.

Keeps the image/text posts ("dongtai") and course posts that users publish, their comments, likes and collects, and
each user's chosen courses. The course catalogue and the huati posts come from data.json ("courses", "huati").
A comment or reply to someone else's post or comment goes to their reply mailbox through core.add_reply
(kind "dongtai", "huati" or "course"; post_id, post_type 1 image / 2 text, comment_id, text, title).
Answers use the fields the screens read: posts and comments carry image and avatar paths that the app joins to its
media hosts (which the qlb.backend setting sends here).
"""
import json
import re

from core import DATA, add_reply, fail, next_id, now, now_str, route, table, user, users

POSTS = table("posts")            # id -> {"id","kind" dongtai/course/huati,"type" 1 image/2 text,"user_id","title",
                                  #        "content","tags","contentwithtags","photos":[{"img","width","height"}],"hide","course_id",
                                  #        "time","likers":set,"collectors":set}
COMMENTS = table("post_comments")  # id -> {"id","post_id","user_id","content","image","width","height","hide",
                                   #        "mid","pid","at_id","time","likers":set}
MY_COURSES = table("my_courses")   # uid -> [course_id, ...]


def _load_huati():
    for h in DATA.get("huati", []):
        pid = str(h["id"])
        POSTS[pid] = {"id": pid, "kind": "huati", "type": 2, "user_id": str(h.get("user_id", "0")),
                      "author": h.get("name", ""), "title": h.get("title", ""), "content": h.get("content", ""),
                      "tags": [], "photos": [], "hide": 0, "course_id": 0, "time": now() - int(h.get("age", 0)),
                      "likers": set(), "collectors": set()}


_load_huati()


def _courses():
    return {int(c["course_id"]): c for c in DATA.get("courses", [])}


def _path(url, slash):
    """A media address as the app joins it to its hosts: the path only (with or without the leading slash)."""
    url = re.sub(r"^https?://[^/]+", "", str(url or "")).lstrip("/")
    return ("/" + url if slash else url) if url else ""


def _text(content):
    """The plain text of a post body: the editor's {"segments": [...]} JSON, or the text as it came."""
    try:
        doc = json.loads(content)
        return "".join(s.get("text", "") for s in doc.get("segments", []) if isinstance(s, dict))
    except (ValueError, TypeError, AttributeError):
        return content or ""


def _blocks(content):
    """The list cells read a body as {"blocks": [{"type": "text", "content"}]}."""
    return json.dumps({"blocks": [{"type": "text", "content": _text(content)}]}, ensure_ascii=False)


def _author(post):
    u = user(post["user_id"]) or {}
    return u, (u.get("name") or post.get("author") or "用户")


def _get_post(req, kind):
    post = POSTS.get(str(req.get("id", req.get("post_id", ""))))
    return post if post is not None and post["kind"] in kind else None


def _imgs(raw):
    try:
        items = json.loads(raw) if isinstance(raw, str) else (raw or [])
    except ValueError:
        items = []
    return [{"img": _path(i.get("addr") or i.get("img"), False), "width": int(i.get("width") or 0),
             "height": int(i.get("height") or 0)} for i in items if isinstance(i, dict) and (i.get("addr") or i.get("img"))]


def _tags(raw):
    try:
        tags = json.loads(raw) if isinstance(raw, str) else (raw or [])
    except ValueError:
        tags = []
    return [str(t) for t in tags] if isinstance(tags, list) else []


def _title_ok(title):
    return 4 <= len(title.strip()) <= 40


# ---- publish and edit ----

def _publish(req, kind, ptype):
    title = str(req.get("title", "")).strip()
    content = str(req.get("content", ""))
    if not _title_ok(title):
        return fail(2, "标题字数应在4到40之间")
    if not _text(content).strip():
        return fail(2, "请输入正文")
    photos = _imgs(req.get("imgs", "[]")) if ptype == 1 else []
    if ptype == 1 and not photos:
        return fail(2, "请至少上传一张图片")
    course_id = req.int("course_id")
    if kind == "course":
        if course_id not in _courses():
            return fail(2, "请选择课程")
    pid = str(next_id())
    POSTS[pid] = {"id": pid, "kind": kind, "type": ptype, "user_id": req.user["user_id"], "title": title,
                  "content": content, "tags": _tags(req.get("tags", "[]")), "photos": photos,
                  "contentwithtags": str(req.get("contentwithtags", "")),
                  "hide": req.int("hide"), "course_id": course_id, "time": now(), "likers": set(), "collectors": set()}
    return {"id": pid}


@route("/app1/dongtaipajax")
def dongtai_p_publish(req):
    return _publish(req, "dongtai", 1)


@route("/app1/dongtaitajax")
def dongtai_t_publish(req):
    return _publish(req, "dongtai", 2)


@route("/app1/coursepajax")
def course_p_publish(req):
    return _publish(req, "course", 1)


@route("/app1/coursetajax")
def course_t_publish(req):
    return _publish(req, "course", 2)


def _edit(req, kind):
    post = _get_post(req, (kind,))
    if post is None:
        return fail(2, "内容不存在")
    if post["user_id"] != req.user["user_id"]:
        return fail(2, "只能编辑自己的内容")
    title = str(req.get("title", "")).strip()
    if not _title_ok(title):
        return fail(2, "标题字数应在4到40之间")
    if not _text(str(req.get("content", ""))).strip():
        return fail(2, "请输入正文")
    if post["type"] == 1:
        photos = _imgs(req.get("imgs", "[]"))
        if not photos:
            return fail(2, "请至少上传一张图片")
        post["photos"] = photos
    if kind == "course" and req.int("course_id") in _courses():
        post["course_id"] = req.int("course_id")
    if "tags" in req.params:
        post["tags"], post["contentwithtags"] = _tags(req.get("tags")), str(req.get("contentwithtags", ""))
    post["title"], post["content"] = title, str(req.get("content", ""))
    return {"id": post["id"]}


@route("/app1/editdongtai")
def dongtai_edit(req):
    return _edit(req, "dongtai")


@route("/app1/editcoursepost")
def course_post_edit(req):
    return _edit(req, "course")


def _delete_post(req, kind):
    post = _get_post(req, (kind,))
    if post is None:
        return fail(2, "内容不存在")
    if post["user_id"] != req.user["user_id"]:
        return fail(2, "只能删除自己的内容")
    del POSTS[post["id"]]
    for cid in [c["id"] for c in COMMENTS.values() if c["post_id"] == post["id"]]:
        del COMMENTS[cid]
    return {}


@route("/app1/deletedongtai")
def dongtai_delete(req):
    return _delete_post(req, "dongtai")


@route("/app1/deletecoursepost")
def course_post_delete(req):
    return _delete_post(req, "course")


# ---- details ----

def _comment_row(c, me):
    u = user(c["user_id"]) or {}
    return {"id": c["id"], "content": c["content"], "time1": now_str(c["time"]), "user_id": c["user_id"],
            "user_name": u.get("name", "用户"), "avatar": _path(u.get("avatar"), True), "school": u.get("school", ""),
            "hide": c["hide"], "likes": len(c["likers"]), "dzinfo": 1 if me in c["likers"] else 0,
            "at_id": c["at_id"], "pid": int(c["pid"] or 0), "image": c["image"], "width": c["width"],
            "height": c["height"]}


def _detail(req, kinds):
    post = _get_post(req, kinds)
    if post is None:
        return fail(2, "内容不存在或已删除")
    me = req.user["user_id"]
    u, name = _author(post)
    comments = sorted((c for c in COMMENTS.values() if c["post_id"] == post["id"]), key=lambda c: int(c["id"]))
    tops = [c for c in comments if not c["pid"]]
    list1 = []
    for top in reversed(tops):
        row = _comment_row(top, me)
        row["sub"] = [_comment_row(c, me) for c in comments if c["pid"] == top["id"]]
        list1.append(row)
    follows = table("follows")
    return {
        "dongtai": {"id": post["id"], "user_id": post["user_id"], "name": name, "avatar": _path(u.get("avatar"), True),
                    "school": u.get("school", ""), "title": post["title"], "content": post["content"],
                    "tags": post["tags"], "contentwithtags": post.get("contentwithtags", ""), "time": now_str(post["time"]), "likes": len(post["likers"]),
                    "sc": len(post["collectors"]), "replies": len(comments), "ddzinfo": int(me in post["likers"]),
                    "scinfo": int(me in post["collectors"]), "photo": post["photos"], "hide": post["hide"],
                    "course_id": post["course_id"],
                    "coursename": _courses().get(post["course_id"], {}).get("name", ""), "type": post["type"]},
        "param": {"gzinfo": int((me, post["user_id"]) in follows), "gzinfo1": int((post["user_id"], me) in follows)},
        "list1": list1,
    }


@route("/app1/dongtaidetail")
def dongtai_detail(req):
    return _detail(req, ("dongtai",))


@route("/app1/huatidetail")
def huati_detail(req):
    return _detail(req, ("huati",))


@route("/app1/coursepostdetail")
def course_post_detail(req):
    return _detail(req, ("course",))


# ---- likes and collects ----

def _toggle(req, field, key, on_state, kinds):
    post = POSTS.get(str(req.get(key, "")))
    if post is None or post["kind"] not in kinds:
        return fail(2, "内容不存在或已删除")
    members = post[field]
    (members.add if req.get("state") == on_state else members.discard)(req.user["user_id"])
    return {"num": len(members)}


@route("/app1/dlikeajax")
def dongtai_like(req):
    return _toggle(req, "likers", "like_id", "dz", ("dongtai", "huati"))


@route("/app1/dscajax")
def dongtai_collect(req):
    return _toggle(req, "collectors", "sc_did", "sc", ("dongtai", "huati"))


@route("/app1/coursepostlikeajax")
def course_post_like(req):
    return _toggle(req, "likers", "like_id", "dz", ("course",))


@route("/app1/coursepostscajax")
def course_post_collect(req):
    return _toggle(req, "collectors", "sc_did", "sc", ("course",))


def _comment_like(req, kinds):
    c = COMMENTS.get(str(req.get("like_id", "")))
    if c is None or POSTS.get(c["post_id"], {}).get("kind") not in kinds:
        return fail(2, "评论不存在或已删除")
    (c["likers"].add if req.get("state") == "dz" else c["likers"].discard)(req.user["user_id"])
    return {"num": len(c["likers"])}


@route("/app1/dcommentlikeajax")
def dongtai_comment_like(req):
    return _comment_like(req, ("dongtai", "huati"))


@route("/app1/coursecommentlikeajax")
def course_comment_like(req):
    return _comment_like(req, ("course",))


# ---- comments ----

def _comment(req, kinds):
    post = POSTS.get(str(req.get("post_id", "")))
    if post is None or post["kind"] not in kinds:
        return fail(2, "内容不存在或已删除")
    content = str(req.get("content", "")).strip()
    image = _path(req.get("image"), False)
    if not content and not image:
        return fail(2, "请输入评论内容")
    me = req.user["user_id"]
    pid = str(req.int("pid") or "")
    if pid and COMMENTS.get(pid, {}).get("post_id") != post["id"]:
        return fail(2, "评论不存在或已删除")
    cid = str(next_id())
    COMMENTS[cid] = c = {"id": cid, "post_id": post["id"], "user_id": me, "content": content, "image": image,
                         "width": req.int("width"), "height": req.int("height"), "hide": req.int("hide"),
                         "mid": str(req.int("mid") or ""), "pid": pid, "at_id": str(req.int("at_id")),
                         "time": now(), "likers": set()}
    kind = {"dongtai": "dongtai", "huati": "huati", "course": "course"}[post["kind"]]
    to_user = c["mid"] or post["user_id"]
    if to_user and to_user != "0":
        add_reply(to_user, me, kind, post_id=post["id"], post_type=post["type"], comment_id=cid, text=content,
                  title=post["title"], image=image)
    return {"reply": _comment_row(c, me)}


@route("/app1/dcommentajax")
def dongtai_comment(req):
    return _comment(req, ("dongtai",))


@route("/app1/huaticommentajax")
def huati_comment(req):
    return _comment(req, ("huati",))


@route("/app1/coursecommentajax")
def course_comment(req):
    return _comment(req, ("course",))


def _own_comment(req, kinds):
    c = COMMENTS.get(str(req.get("id", "")))
    if c is None or POSTS.get(c["post_id"], {}).get("kind") not in kinds:
        return None, fail(2, "评论不存在或已删除")
    if c["user_id"] != req.user["user_id"]:
        return None, fail(2, "只能修改自己的评论")
    return c, None


def _edit_comment(req, kinds):
    c, error = _own_comment(req, kinds)
    if error:
        return error
    content = str(req.get("content", "")).strip()
    image = _path(req.get("image"), False)
    if not content and not image:
        return fail(2, "请输入评论内容")
    c.update(content=content, image=image, width=req.int("width"), height=req.int("height"))
    return {"reply": _comment_row(c, req.user["user_id"])}


@route("/app1/editdcomment")
def dongtai_comment_edit(req):
    return _edit_comment(req, ("dongtai", "huati"))


@route("/app1/editcoursecomment")
def course_comment_edit(req):
    return _edit_comment(req, ("course",))


def _delete_comment(req, kinds):
    c, error = _own_comment(req, kinds)
    if error:
        return error
    for cid in [x["id"] for x in COMMENTS.values() if x["id"] == c["id"] or x["pid"] == c["id"]]:
        del COMMENTS[cid]
    return {}


@route("/app1/deldcomment")
def dongtai_comment_delete(req):
    return _delete_comment(req, ("dongtai", "huati"))


@route("/app1/delcoursecomment")
def course_comment_delete(req):
    return _delete_comment(req, ("course",))


# ---- lists ----

def _page(req, items):
    start, limit = max(req.int("start"), 0), req.int("limit", 10) or 10
    return items[start:start + limit]


def _newest(kind, where=lambda p: True):
    return sorted((p for p in POSTS.values() if p["kind"] == kind and where(p)), key=lambda p: (p["time"], int(p["id"])),
                  reverse=True)


def _list_row(p):
    """A huati or course-post row (image and avatar as paths, body as blocks)."""
    u, name = _author(p)
    anonymous = p["hide"] == 1
    return {"id": p["id"], "type": p["type"], "title": p["title"], "clean_content": _blocks(p["content"]),
            "image": p["photos"][0]["img"] if p["photos"] else "", "totalpics": len(p["photos"]),
            "user_id": "0" if anonymous else p["user_id"], "name": "匿名用户" if anonymous else name,
            "avatar": "" if anonymous else _path(u.get("avatar"), True), "school": u.get("school", ""),
            "likes": len(p["likers"]), "replies": sum(1 for c in COMMENTS.values() if c["post_id"] == p["id"])}


@route("/app1/dongtai")
def dongtai_list(req):
    rows = []
    for p in _page(req, _newest("dongtai")):
        u, name = _author(p)
        avatar = _path(u.get("avatar"), True)
        rows.append({"id": p["id"], "type": p["type"], "title": p["title"], "content": _blocks(p["content"]),
                     "images": req.base + "/" + p["photos"][0]["img"] if p["photos"] else None,
                     "imageCount": len(p["photos"]), "likes": len(p["likers"]),
                     "comments": sum(1 for c in COMMENTS.values() if c["post_id"] == p["id"]),
                     "user": {"id": p["user_id"], "name": name, "school": u.get("school", ""),
                              "avatar": req.base + avatar if avatar else ""}})
    return {"data": rows}


@route("/app1/huati")
def huati_list(req):
    posts = _newest("huati")
    return {"total": len(posts), "list": [_list_row(p) for p in _page(req, posts)]}


@route("/app1/getmycourseposts")
def my_course_posts(req):
    mine = set(MY_COURSES.get(req.user["user_id"], []))
    posts = _newest("course", lambda p: p["course_id"] in mine or p["user_id"] == req.user["user_id"])
    return {"total": len(posts), "list": [_list_row(p) for p in _page(req, posts)]}


@route("/app1/recommenduser")
def recommend_users(req):
    me = req.user["user_id"]
    follows = table("follows")
    blocks = table("blocks")
    people = [u for uid, u in sorted(users().items(), key=lambda kv: -int(kv[1].get("created", 0)))
              if uid != me and (me, uid) not in follows and (me, uid) not in blocks and (uid, me) not in blocks]
    return {"total": len(people), "ulist": [{"id": u["user_id"], "name": u.get("name", ""), "school": u.get("school", ""),
                                             "avatar": _path(u.get("avatar"), True)} for u in _page(req, people)]}


# ---- courses ----

@route("/app1/xuanke1")
def course_catalogue(req):
    courses = _courses()
    mine = MY_COURSES.get(req.user["user_id"], [])
    return {"list": [{"vod_id": cid, "vod_name": c["name"], "vod_teacher": c.get("teacher", ""),
                      "vod_time": c.get("arrangement", "")} for cid, c in courses.items()],
            "list2": [{"course_id": cid, "name": courses[cid]["name"], "teacher": courses[cid].get("teacher", ""),
                       "arrangement": courses[cid].get("arrangement", "")} for cid in mine if cid in courses]}


@route("/app1/addmycourse1")
def add_my_course(req):
    cid = req.int("id")
    if cid not in _courses():
        return fail(2, "课程不存在")
    mine = MY_COURSES.setdefault(req.user["user_id"], [])
    if cid in mine:
        return fail(2, "已经选过这门课了")
    mine.append(cid)
    return {}


@route("/app1/removemycourse1")
def remove_my_course(req):
    mine = MY_COURSES.setdefault(req.user["user_id"], [])
    if req.int("id") not in mine:
        return fail(2, "还没有选这门课")
    mine.remove(req.int("id"))
    return {}


@route("/app1/xuanketest")
def my_course_summary(req):
    courses = _courses()
    names = [courses[cid]["name"] for cid in MY_COURSES.get(req.user["user_id"], []) if cid in courses]
    return {"coursenum": len(names), "allcourses": "、".join(names)}


@route("/app1/getmycourse")
def my_courses(req):
    courses = _courses()
    return {"list": [{"course_id": cid, "name": courses[cid]["name"]}
                     for cid in MY_COURSES.get(req.user["user_id"], []) if cid in courses]}
