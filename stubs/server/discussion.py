"""Stand-in for the app's backend (a server that can't be had here): live discussion (实时讨论).

The hub's task list and membership (/bcp/enterbcp, bcpjoin, quitbcpjoin), the talk room (entry, text, images,
revoke, report, background, quiet and finish), the summary editor (qualify, enter, check, cancel, submit), the
user's initial topics, the semi-product and topic verification, the topic pool (/topicpool/*) and the socket
messages of these pages. The tasks come from data.json ("bcp_tasks"); everything else is what users post.

A task goes underdistribution -> talkstarted (once "maximalusers" members joined; the members get "bcpstarted")
-> editstarted (the host or the console ends the talk) -> gxstarted (a member submitted the summary, which then
waits for other users' verification on the verify card). A topic-pool candidate is a topic that a user wrote on
the initial-topic page; two "interested" votes make a session that invites the voters and the writer, and two
confirmations turn the session into a new task on everyone's hub.
"""
import json
import uuid

from core import DATA, command, fail, file_url, next_id, now, route, table, user, users, ws_broadcast, ws_handler, ws_push, SOCKETS

TASKS = table("bcp_tasks")            # task id (int) -> task
MESSAGES = table("bcp_messages")      # message id (str) -> talk-room message
TOPICS = table("bcp_user_topics")     # topic id (str) -> a topic a user wrote (also a topic-pool candidate)
SESSIONS = table("topicpool_sessions")  # session id (int) -> production session
COMPLAINTS = table("bcp_complaints")
PRESENCE = table("bcp_presence")      # uid -> last presence report
TOPIC_DAILY_LIMIT = 3
TOPIC_MAX_CHARS = 50
TOPIC_NOTICE = {"writetopicnotice1": "写下你想和大家实时讨论的话题", "campuswritetopicnotice": "写下你想和本校同学实时讨论的话题"}
MAX_TEXT = 500
LIMITS = {"bcpeditminmsg": 2, "bcpeditminuser": 2, "bcpeditmaxmsg": 12, "bcpeditmintitlechars": 2,
          "bcpeditmaxtitlechars": 30}
POOL_OPTIONS = [{"key": "interested", "label": "感兴趣"}, {"key": "skip", "label": "不感兴趣"}]
_seq = [0]
# The card's button titles (card_display.buttons, read by the card sheet of joined edit and gx tasks).
BUTTONS = {"join": "加入", "observe": "围观", "decline": "不感兴趣", "exit": "退出", "enter": "进入讨论",
           "edit": "编辑总结", "select": "选择总结"}
JOIN_BLOCKED = "你已经加入了另一场讨论"


def _new_task(tid, title, info="", maximalusers=2):
    TASKS[int(tid)] = {"id": int(tid), "title": title, "info": info, "maximalusers": int(maximalusers), "round": 1,
                       "pubstat": "underdistribution", "members": [], "declined": set(), "session_id": "",
                       "membership_version": "1", "bg": "", "bg_pending": None, "editor": None, "summary": None,
                       "verdicts": {}, "closed": False, "created": now()}
    return TASKS[int(tid)]


for _t in DATA.get("bcp_tasks", []):
    _new_task(_t["id"], _t["title"], _t.get("info", ""), _t.get("maximalusers", 2))


def fakeid(uid):
    return "f%s" % uid


def tag(task, uid):
    """A member's tag in one task, A, B, C... in the order they joined: how the rooms label a speaker."""
    return chr(ord("A") + task["members"].index(uid) % 26)


def uid_of(fake):
    fake = str(fake or "")
    if fake.startswith("f") and user(fake[1:]) is not None:
        return fake[1:]
    return fake if user(fake) is not None else None


def _task(req):
    return TASKS.get(req.int("task_id", req.int("taskid")))


def _name(uid):
    u = user(uid) or {}
    return u.get("name") or ("用户%s" % uid)


# ---- pushes ----
def _sockets(where):
    return [s for s in list(SOCKETS) if s.user_id and where(s)]


def push_hub(task, source="bcp"):
    """The hubs in front refetch their list; the watchers get the new member count."""
    ws_broadcast({"type": "updatebcp", "bcp": {"task_id": task["id"], "source": source}},
                 lambda s: s.state.get("page") == "bcp")
    _seq[0] += 1
    for s in _sockets(lambda s: s.state.get("watch")):
        s.send({"type": "bcp_counts", "watch": s.state["watch"], "seq": _seq[0],
                "cards": [{"id": task["id"], "count": len(task["members"]), "round": task["round"]}]})


def push_room(task_id, value, skip_uid=None):
    for s in _sockets(lambda s: s.state.get("room") == int(task_id) and s.user_id != skip_uid):
        s.send(value)


def start_talk(task):
    task["pubstat"] = "talkstarted"
    task["session_id"] = uuid.uuid4().hex[:12]
    task["started"] = now()
    for uid in task["members"]:
        ws_push(uid, {"type": "bcpstarted", "taskid": task["id"], "session_id": task["session_id"],
                      "expires_at": now() + 600, "to_user_id": int(uid) if str(uid).isdigit() else 0})


def end_talk(task, msg="讨论已结束"):
    task["pubstat"] = "editstarted"
    push_room(task["id"], {"type": "kickout", "taskid": task["id"], "msg": msg})
    push_hub(task, "bcpend")


# ---- the hub ----
def joined_elsewhere(uid):
    return any(uid in t["members"] and t["pubstat"] in ("underdistribution", "talkstarted") for t in TASKS.values())


def task_entry(task, uid):
    joined = uid in task["members"]
    entry = {"id": task["id"], "title": task["title"], "info": task["info"], "pubstat": task["pubstat"],
             "joinstatus": "joined" if joined else "notjoined", "joinnum": len(task["members"]),
             "maximalusers": task["maximalusers"], "round": task["round"],
             "membership_version": task["membership_version"], "presence_supported": 1, "can_observe": 1 if task["pubstat"] == "talkstarted" else 0,
             "card_display": {"status": "%d/%d 人" % (len(task["members"]), task["maximalusers"]), "description": task["info"],
                              "buttons": BUTTONS}}
    if not joined and joined_elsewhere(uid):
        entry["card_display"]["join_blocked_message"] = JOIN_BLOCKED
    if task["session_id"]:
        entry["session_id"] = task["session_id"]
    if task["pubstat"] == "editstarted" and task["editor"] not in (None, uid):
        entry["pubstat"] = "editjustbegin"
    return entry


def visible_to(task, uid):
    if uid in task["declined"] or task["closed"]:
        return False
    return uid in task["members"] or task["pubstat"] in ("underdistribution", "talkstarted")


def semi_products(uid):
    return [t for t in TASKS.values() if t["pubstat"] == "gxstarted" and t["summary"] and uid not in t["verdicts"]
            and uid != t["summary"]["by"]]


def topics_to_verify(uid):
    return [t for t in TOPICS.values() if not t["revoked"] and t["user_id"] != uid and uid not in t["verdicts"]]


def topics_today(uid):
    day = now() - now() % 86400
    return [t for t in TOPICS.values() if t["user_id"] == uid and t["time"] >= day]


@route("/bcp/enterbcp")
def enter_bcp(req):
    uid = req.user["user_id"]
    PRESENCE[uid] = {"page": req.get("presence_page", "bcp"), "time": now()}
    joinlist = {str(t["id"]): task_entry(t, uid) for t in TASKS.values() if visible_to(t, uid)}
    semi = semi_products(uid)
    answer = {"code": 0, "alert": 0, "joinlist": joinlist, "fakeid": fakeid(uid), "bcp_count_watch": "w" + uid,
              "fqnum": len(topics_today(uid)), "fqtotal": TOPIC_DAILY_LIMIT, "yz": len(topics_to_verify(uid)),
              "yzbcp": len(semi), "bcpyz": len(semi),
              "writetopicnotice1": TOPIC_NOTICE["writetopicnotice1"],
              "info": {"想聊的事": "写下你想聊的事，感兴趣的人多了就会开一场实时讨论。",
                       "验证半成品": "看看别人讨论出的总结，告诉我们它值不值得发出来。"}}
    if semi:
        answer["semi_product_title"] = semi[0]["summary"]["title"]
    if not joinlist:
        answer["realtime_discussion_hint"] = "暂时没有可以加入的讨论"
    return answer


@route("/bcp/bcpjoin")
def bcp_join(req):
    uid = req.user["user_id"]
    task = _task(req)
    if task is None:
        return {"code": 0, "alert": 1, "msg": "讨论不存在"}
    if req.int("vote", 1) == 0:
        task["declined"].add(uid)
        return {"code": 0, "alert": 0}
    if uid in task["members"]:
        return {"code": 0, "alert": 0, "can_enter": 1 if task["pubstat"] == "talkstarted" else 0}
    if joined_elsewhere(uid):
        return {"code": 0, "alert": 1, "msg": JOIN_BLOCKED}
    if task["pubstat"] not in ("underdistribution", "talkstarted") or len(task["members"]) >= task["maximalusers"]:
        return {"code": 0, "alert": 1, "msg": "人数已满"}
    task["members"].append(uid)
    task["membership_version"] = str(int(task["membership_version"]) + 1)
    if task["pubstat"] == "underdistribution" and len(task["members"]) >= task["maximalusers"]:
        start_talk(task)
    push_hub(task, "bcpjoin")
    return {"code": 0, "alert": 0, "can_enter": 1 if task["pubstat"] == "talkstarted" else 0,
            "presence_supported": 1, "membership_version": task["membership_version"], "joined_card": task_entry(task, uid)}


@route("/bcp/quitbcpjoin")
def quit_join(req):
    uid = req.user["user_id"]
    task = _task(req)
    if task is None or uid not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    if task["pubstat"] != "underdistribution":
        return {"code": 0, "alert": 1, "msg": "讨论已经开始，不能退出"}
    task["members"].remove(uid)
    task["membership_version"] = str(int(task["membership_version"]) + 1)
    push_hub(task, "quitbcpjoin")
    return {"code": 0, "alert": 0, "msg": "已退出"}


@route("/bcp/discussionpresence")
def presence(req):
    PRESENCE[req.user["user_id"]] = {"page": req.get("presence_page", ""), "task_id": req.int("task_id"), "time": now()}
    return {"code": 0}


# ---- the talk room ----
def room_access(req, task):
    uid = req.user["user_id"]
    if task is None:
        return "讨论不存在"
    if req.int("observer") == 1:
        return None if task["pubstat"] == "talkstarted" else "讨论未在进行"
    if uid not in task["members"]:
        return "你不在这场讨论中"
    return None


@route("/bcp/enterbcptalkqualify")
def talk_qualify(req):
    task = _task(req)
    uid = req.user["user_id"]
    if task is None or uid not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    if task["pubstat"] != "talkstarted":
        return {"code": 0, "alert": 1, "msg": "讨论还没有开始"}
    return {"code": 0, "alert": 0, "member_ticket": "%s:%s" % (task["session_id"], uid)}


def message_view(m, viewer):
    view = {"id": m["id"], "msg": m["msg"], "user_id": m["user_id"], "name": m["name"], "fakeid": tag(TASKS[m["task_id"]], m["user_id"]),
            "time": m["time"], "author": 1 if m["user_id"] == viewer else 0, "review": 1}
    for key in ("img", "width", "height", "imgs", "originalurl", "ref"):
        if m.get(key):
            view[key] = m[key]
    if m["revoked"]:
        view.update(msg="", img="", imgs=[], recall_id=m["user_id"], recall_name=m["name"], type1="recall")
    return view


@route("/bcp/enterbcptalkroomv2")
def enter_talk_room(req):
    task = _task(req)
    refused = room_access(req, task)
    uid = req.user["user_id"]
    if refused:
        return {"code": 0, "alert": 1, "msg": refused, "task_id": req.int("task_id")}
    observer = req.int("observer") == 1 and uid not in task["members"]
    if observer and req.int("refresh") != 1:
        push_room(task["id"], {"type": "bcp_observer_update", "taskid": task["id"]}, skip_uid=uid)
    msgs = [message_view(m, uid) for m in MESSAGES.values() if m["task_id"] == task["id"]]
    return {"code": 0, "alert": 0, "task_id": task["id"], "title": task["title"],
            "name": "围观者" if observer else _name(uid), "fakeid": fakeid(uid),
            "status": 1 if task["pubstat"] == "talkstarted" else 2, "host_user_id": (task["members"] or [""])[0],
            "max_text_length": MAX_TEXT, "list": msgs, "bgurl": task["bg"], "firstenter": 1 if req.int("refresh") else 0,
            "room_notice": {"closed_message": "讨论已结束"}}


def add_message(req, task, **fields):
    uid = req.user["user_id"]
    mid = str(next_id())
    m = dict(dict(msg=""), id=mid, task_id=task["id"], user_id=uid, name=_name(uid), time=now(), revoked=False, **fields)
    refid = req.get("refid") or req.get("reference_id")
    if refid and refid in MESSAGES:
        ref = MESSAGES[refid]
        m["ref"] = {"id": ref["id"], "msg": ref["msg"], "img": ref.get("img", ""), "fakeid": tag(task, ref["user_id"]),
                    "name": ref["name"], "type1": ""}
        if ref["user_id"] != uid:
            ws_push(ref["user_id"], {"type": "bcpquote", "taskid": task["id"], "msg": "%s 引用了你的发言" % m["name"]})
    MESSAGES[mid] = m
    push_room(task["id"], {"type": "bcpmsg", "taskid": task["id"], "id": mid}, skip_uid=uid)
    return {"code": 0, "alert": 0, "id": mid, "time": m["time"], "newmsg": message_view(m, uid)}


def _live_member(req):
    task = _task(req)
    if task is None or req.user["user_id"] not in task["members"]:
        return None, {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    if task["pubstat"] != "talkstarted":
        return None, {"code": 0, "alert": 1, "msg": "讨论已结束"}
    return task, None


@route("/bcp/sendmsgbcp")
def send_msg(req):
    task, refused = _live_member(req)
    if refused:
        return refused
    text = str(req.get("msg", "")).strip()
    if not text:
        return {"code": 0, "alert": 1, "msg": "请输入文字或图片"}
    if len(text) > MAX_TEXT:
        return {"code": 0, "alert": 1, "msg": "内容不超过%d字" % MAX_TEXT}
    return add_message(req, task, msg=text)


@route("/bcp/sendimgbcp")
def send_img(req):
    task, refused = _live_member(req)
    if refused:
        return refused
    if not req.get("img"):
        return {"code": 0, "alert": 1, "msg": "图片上传失败"}
    return add_message(req, task, msg=str(req.get("text", "")).strip(), img=req.get("img"), width=req.int("width"),
                       height=req.int("height"), originalurl=req.get("originalurl", ""))


@route("/bcp/sendimgsbcp")
def send_imgs(req):
    task, refused = _live_member(req)
    if refused:
        return refused
    imgs = req.get("imgs") or []
    if isinstance(imgs, str):
        imgs = json.loads(imgs or "[]")
    imgs = [{"url": i.get("url", ""), "width": int(i.get("width") or 0), "height": int(i.get("height") or 0)}
            for i in imgs if isinstance(i, dict) and i.get("url")]
    if not imgs:
        return {"code": 0, "alert": 1, "msg": "图片上传失败"}
    return add_message(req, task, msg=str(req.get("text", "")).strip(), imgs=imgs)


@route("/bcp/revokemsgbcp")
def revoke_msg(req):
    m = MESSAGES.get(str(req.get("id", "")))
    if m is None or m["user_id"] != req.user["user_id"]:
        return {"code": 0, "alert": 1, "msg": "只能撤回自己的发言"}
    m["revoked"] = True
    push_room(m["task_id"], {"type": "bcprevoke", "taskid": m["task_id"], "id": m["id"]}, skip_uid=m["user_id"])
    return {"code": 0, "alert": 0}


@route("/bcp/complainbcptalkajax")
def complain(req):
    if str(req.get("id", "")) not in MESSAGES:
        return {"code": 0, "alert": 1, "msg": "发言不存在"}
    cid = str(next_id())
    COMPLAINTS[cid] = {"id": cid, "message_id": str(req.get("id")), "task_id": req.int("task_id"),
                       "content": req.get("complain_content", ""), "user_id": req.user["user_id"], "time": now()}
    return {"code": 0, "alert": 0, "msg": "举报成功"}


@route("/bcp/getallbcpbg")
def all_bcp_bg(req):
    """Whether a background change of one of the user's rooms is still under review (the picker waits for it)."""
    uid = req.user["user_id"]
    pending = any(t["bg_pending"] and t["bg_pending"][0] == uid for t in TASKS.values())
    return {"code": 0, "alert": 0, "changealert": 1 if pending else 0}


@route("/bcp/setbcpbg")
def set_bcp_bg(req):
    task = _task(req)
    uid = req.user["user_id"]
    url = str(req.get("bgurl", "")).strip()
    if task is None or uid not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    if not url:
        return {"code": 0, "alert": 1, "msg": "请选择图片"}
    task["bg_pending"] = (uid, url)
    return {"code": 0, "alert": 0, "msg": "背景审核中"}


@command("bgreview")
def bg_review(args):
    """bgreview TASK pass|notpass: the review of a room's pending background."""
    task = TASKS.get(int(args[0])) if args else None
    if task is None or not task["bg_pending"]:
        return "no pending background"
    uid, key = task["bg_pending"]
    url = file_url(key)  # the upload key the room sent, as the address the room loads
    task["bg_pending"] = None
    review = args[1] if len(args) > 1 else "pass"
    if review == "pass":
        task["bg"] = url
    push_room(task["id"], {"type": "bcpbgreview", "taskid": task["id"], "review": review, "url": url})
    return "background of %s: %s" % (task["id"], review)


@route("/bcp/bcptalkquiet")
def talk_quiet(req):
    task = _task(req)
    if task is None or task["pubstat"] != "talkstarted":
        return {"code": 0, "alert": 1, "msg": "讨论已结束"}
    push_room(task["id"], {"type": "room_banner", "taskid": task["id"],
                           "room_banner": {"text": "讨论有点安静，说说你的想法吧"}})
    return {"code": 0, "alert": 0}


@route("/bcp/finishbcptalk")
def finish_talk(req):
    task = _task(req)
    if task is None or req.user["user_id"] not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    if task["pubstat"] == "talkstarted":
        end_talk(task)
    return {"code": 0, "alert": 0}


@command("bcpclock")
def room_clock(args):
    """bcpclock TASK TEXT: the room clock line in a talk room."""
    if not args:
        return "bcpclock TASK TEXT"
    push_room(int(args[0]), {"type": "room_clock", "taskid": int(args[0]), "room_clock": {"text": " ".join(args[1:])}})
    return "sent"


@command("bcpend")
def end_command(args):
    """bcpend TASK: ends the talk of a task (the summary editor opens for its members)."""
    task = TASKS.get(int(args[0])) if args else None
    if task is None:
        return "no such task"
    end_talk(task)
    return "task %s: %s" % (task["id"], task["pubstat"])


@command("bcptask")
def task_command(args):
    """bcptask TITLE [MAXUSERS]: a new task on everyone's hub."""
    if not args:
        return "\n".join("%s %s %s %s" % (t["id"], t["pubstat"], t["members"], t["title"]) for t in TASKS.values())
    maximal = int(args[-1]) if len(args) > 1 and args[-1].isdigit() else 2
    task = _new_task(next_id(), " ".join(a for a in args if not a.isdigit()) or args[0], "", maximal)
    push_hub(task, "new")
    return "task %s" % task["id"]


# ---- the summary editor ----
def _editor_qualify(req, stage):
    task = _task(req)
    uid = req.user["user_id"]
    if task is None or uid not in task["members"]:
        return {"code": 1, "msg": "你不在这场讨论中"}
    if task["pubstat"] not in stage:
        return {"code": 1, "msg": "现在不能编辑总结"}
    if task["editor"] not in (None, uid):
        return {"code": 1, "msg": "%s 正在编辑，请稍后再试" % _name(task["editor"])}
    task["editor"] = uid
    return {"code": 0, "alert": 0}


@route("/bcp/enterbcpeditroomqualify")
def edit_qualify(req):
    return _editor_qualify(req, ("editstarted", "editjustbegin"))


@route("/bcp/loadgxbcpeditorqualify")
def gx_qualify(req):
    return _editor_qualify(req, ("gxstarted",))


@route("/bcp/enterbcpeditroomv2")
def enter_edit_room(req):
    task = _task(req)
    uid = req.user["user_id"]
    if task is None or uid not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    task["editor"] = uid
    items = []
    for m in MESSAGES.values():
        if m["task_id"] == task["id"] and not m["revoked"]:
            item = {"id": int(m["id"]), "fakeid": tag(task, m["user_id"]), "text": m["msg"], "name": m["name"]}
            if m.get("img"):
                item.update(url=m["img"], width=m.get("width", 0), height=m.get("height", 0),
                            originalurl=m.get("originalurl", ""))
            if m.get("imgs"):
                item["images"] = m["imgs"]
            if m.get("ref"):
                item["reference_id"] = m["ref"]["id"]
            items.append(item)
    answer = {"code": 0, "alert": 0, "limitinfo": LIMITS, "list": items, "title": task["title"]}
    if task["summary"]:
        answer.update(summary_title=task["summary"]["title"], short_title=task["summary"]["short_title"])
    return answer


@route("/bcp/editbcpcheckv2")
def edit_check(req):
    task = _task(req)
    text = str(req.get("text", "")).strip()
    if task is None:
        return {"code": 0, "alert": 1, "msg": "讨论不存在"}
    if not text and not req.get("url") and not req.get("imgs"):
        return {"code": 0, "alert": 1, "msg": "内容不能为空"}
    mid = req.get("messageid", "")
    for s in _sockets(lambda s: s.state.get("editroom") == task["id"] and s.user_id == req.user["user_id"]):
        s.send({"type": "bcpeditreview", "taskid": task["id"], "id": mid, "review": "pass"})
    return {"code": 0, "alert": 0}


@route("/bcp/canceleditbcp")
def cancel_edit(req):
    task = _task(req)
    if task is None:
        return {"code": 0, "alert": 1, "msg": "讨论不存在"}
    if task["editor"] == req.user["user_id"]:
        task["editor"] = None
    return {"code": 0, "alert": 0}


@route("/bcp/submiteditbcpv2")
def submit_edit(req):
    task = _task(req)
    uid = req.user["user_id"]
    if task is None or uid not in task["members"]:
        return {"code": 0, "alert": 1, "msg": "你不在这场讨论中"}
    data = req.get("data") or {}
    if isinstance(data, str):
        data = json.loads(data or "{}")
    title = str(req.get("title", "")).strip()
    if not title or not data:
        return {"code": 0, "alert": 1, "msg": "标题和内容不能为空"}
    rows = [data[k] for k in sorted(data, key=lambda k: int(k) if str(k).isdigit() else 0)] if isinstance(data, dict) else list(data)
    task["summary"] = {"title": title, "short_title": str(req.get("short_title", "")).strip(), "rows": rows, "by": uid,
                       "time": now()}
    task["pubstat"] = "gxstarted"
    task["editor"] = None
    push_hub(task, "submitedit")
    return {"code": 0, "alert": 0}


# ---- initial topics and verification ----
@route("/bcp/getusertopics")
def user_topics(req):
    uid = req.user["user_id"]
    mine = sorted((t for t in TOPICS.values() if t["user_id"] == uid and not t["revoked"]), key=lambda t: t["time"])
    return {"code": 0, "fqnum": len(topics_today(uid)), "fqtotal": TOPIC_DAILY_LIMIT, "maxtopiclength": TOPIC_MAX_CHARS,
            **TOPIC_NOTICE, "list": [{"id": t["id"], "title": t["title"], "time": t["time"],
                                      "voter_count": sum(1 for v in t["votes"].values() if v == "interested")}
                                     for t in mine]}


@route("/bcp/submittopic")
def submit_topic(req):
    uid = req.user["user_id"]
    title = str(req.get("title", "")).strip()
    if not title:
        return {"code": 0, "alert": 1, "msg": "请输入话题"}
    if len(title) > TOPIC_MAX_CHARS:
        return {"code": 0, "alert": 1, "msg": "话题最多%d个字" % TOPIC_MAX_CHARS}
    if len(topics_today(uid)) >= TOPIC_DAILY_LIMIT:
        return {"code": 0, "alert": 1, "msg": "今天的次数已用完"}
    tid = str(next_id())
    TOPICS[tid] = {"id": tid, "user_id": uid, "title": title, "time": now(), "revoked": False, "votes": {},
                   "verdicts": {}, "seen": set()}
    return {"code": 0, "alert": 0, "id": tid, "fqnum": len(topics_today(uid)), "fqtotal": TOPIC_DAILY_LIMIT}


@route("/bcp/revoketopic")
def revoke_topic(req):
    t = TOPICS.get(str(req.get("id", "")))
    if t is None or t["user_id"] != req.user["user_id"]:
        return {"code": 0, "alert": 1, "msg": "话题不存在"}
    t["revoked"] = True
    return {"code": 0, "alert": 0}


@route("/bcp/getyz")
def get_yz(req):
    items = []
    for t in semi_products(req.user["user_id"]):
        authors = {}
        msgs = []
        rows = [row if isinstance(row, dict) else {"text": str(row)} for row in t["summary"]["rows"]]
        ids = [str(row.get("messageId", "")) for row in rows]
        for row in rows:
            author = authors.setdefault(row.get("fakeid", ""), len(authors) + 1)
            msgs.append({"author": author, "text": row.get("text", ""), "url": row.get("url") or row.get("imageURL", ""),
                         "width": int(row.get("imageWidth") or 0), "height": int(row.get("imageHeight") or 0),
                         "images": row.get("images") or []})
            # a row quoting an earlier row of the summary: refid is that row's place (from 1), as the app reads it
            quoted = ids.index(str(row["refid"])) if row.get("refid") and str(row["refid"]) in ids else len(msgs)
            if quoted < len(msgs) - 1:
                q = msgs[quoted]
                msgs[-1].update(refid=quoted + 1, refauthor=q["author"], reftext=q["text"], refurl=q["url"])
                if q["images"]:
                    msgs[-1]["ref_images"] = q["images"]
        items.append({"id": t["id"], "title": t["summary"]["title"], "short_title": t["summary"]["short_title"],
                      "msgs": msgs})
    return {"code": 0, "alert": 0, "list": items}


def _verdicts(req):
    data = req.get("data") or []
    if isinstance(data, str):
        data = json.loads(data or "[]")
    return [d for d in data if isinstance(d, dict)]


@route("/bcp/submityznew")
def submit_yz(req):
    uid = req.user["user_id"]
    data = _verdicts(req)
    if not data:
        return {"code": 0, "alert": 1, "msg": "请先选择"}
    for d in data:
        task = TASKS.get(int(d.get("task_id") or 0))
        if task is not None:
            task["verdicts"][uid] = (int(d.get("choice") or 0), str(d.get("comment", "")))
    return {"code": 0, "alert": 0}


@route("/bcp/getyztopic")
def get_yz_topic(req):
    return {"code": 0, "alert": 0, "list": [{"id": int(t["id"]), "title": t["title"]}
                                            for t in topics_to_verify(req.user["user_id"])]}


@route("/bcp/submityztopic")
def submit_yz_topic(req):
    uid = req.user["user_id"]
    data = _verdicts(req)
    if not data:
        return {"code": 0, "alert": 1, "msg": "请先选择"}
    for d in data:
        t = TOPICS.get(str(d.get("task_id", "")))
        if t is not None:
            t["verdicts"][uid] = int(d.get("choice") or 0)
    return {"code": 0, "alert": 0}


# ---- the topic pool ----
def candidates(uid):
    return [t for t in TOPICS.values() if not t["revoked"] and t["user_id"] != uid and uid not in t["votes"]]


@route("/topicpool/pendingcount")
def pending_count(req):
    n = len(candidates(req.user["user_id"]))
    return {"code": 1, "count": n, "entry_copy": {"available": "有 %d 个话题等你投票" % n, "empty": "暂时没有新话题"}}


@route("/topicpool/getbatch")
def get_batch(req):
    uid = req.user["user_id"]
    limit = max(1, min(10, req.int("limit", 10)))
    items = candidates(uid)[:limit]
    batch_id = "b%d" % next_id()
    table("topicpool_batches")[batch_id] = {"user_id": uid, "ids": [int(t["id"]) for t in items]}
    return {"code": 1, "data": {"batch_id": batch_id, "batch_size": len(items), "user_role": "normal",
                                "items": [{"candidate_id": int(t["id"]), "title": t["title"], "position": i + 1}
                                          for i, t in enumerate(items)], "options": POOL_OPTIONS}}


@route("/topicpool/visible")
def visible(req):
    t = TOPICS.get(str(req.get("candidate_id", "")))
    if t is not None:
        t["seen"].add(req.user["user_id"])
    return {"code": 1}


@route("/topicpool/submitbatch")
def submit_batch(req):
    uid = req.user["user_id"]
    ids = req.get("candidate_ids") or []
    votes = req.get("votes") or {}
    if isinstance(ids, str):
        ids = json.loads(ids or "[]")
    if isinstance(votes, str):
        votes = json.loads(votes or "{}")
    if not ids:
        return fail(0, "没有可提交的话题")
    recorded = skipped = 0
    for cid in ids:
        t = TOPICS.get(str(cid))
        if t is None or t["revoked"]:
            continue
        key = votes.get(str(cid), "skip")
        t["votes"][uid] = key
        if key == "interested":
            recorded += 1
            maybe_open_session(t)
        else:
            skipped += 1
    return {"code": 1, "toast": "谢谢参与", "recorded": recorded, "skipped": skipped}


def maybe_open_session(topic):
    interested = [u for u, v in topic["votes"].items() if v == "interested"]
    if len(interested) + 1 < 2 or any(s["candidate_id"] == topic["id"] for s in SESSIONS.values()):
        return
    sid = next_id()
    invited = {u: "invited" for u in [topic["user_id"]] + interested}
    SESSIONS[sid] = {"session_id": sid, "title": topic["title"], "scheduled_start_at": now() + 3600,
                     "candidate_id": topic["id"], "users": invited, "task_id": None}
    for u in invited:
        ws_push(u, {"type": "bcpinvitation", "sub": "topicpool", "msg": "你感兴趣的话题「%s」要开讨论了" % topic["title"]})


@route("/topicpool/sessions")
def sessions(req):
    uid = req.user["user_id"]
    return {"code": 1, "list": [{"session_id": s["session_id"], "title": s["title"],
                                 "scheduled_start_at": s["scheduled_start_at"], "user_status": s["users"][uid]}
                                for s in SESSIONS.values() if uid in s["users"]]}


@route("/topicpool/confirmsession")
def confirm_session(req):
    uid = req.user["user_id"]
    s = SESSIONS.get(req.int("session_id"))
    if s is None or uid not in s["users"]:
        return fail(0, "场次不存在")
    if s["users"][uid] != "invited":
        return fail(0, "你已经回复过了")
    accept = req.int("accept") == 1
    s["users"][uid] = "confirmed" if accept else "declined"
    confirmed = [u for u, v in s["users"].items() if v == "confirmed"]
    if accept and s["task_id"] is None and len(confirmed) >= 2:
        task = _new_task(next_id(), s["title"], "话题池投票选出的讨论", max(2, len(confirmed)))
        s["task_id"] = task["id"]
        push_hub(task, "topicpool")
        for u in confirmed:
            ws_push(u, {"type": "bcpinvitation", "sub": "invitation", "msg": "「%s」的讨论可以加入了" % s["title"]})
    return {"code": 1, "msg": "已确认参加" if accept else "已回复不参加"}


# ---- the socket ----
@ws_handler("bind")
def ws_bind(conn, msg):
    if not conn.user_id and msg.get("fakeid"):
        conn.user_id = uid_of(msg["fakeid"])
    if msg.get("page"):
        conn.state["page"] = msg["page"]


@ws_handler("page")
def ws_page(conn, msg):
    conn.state["page"] = msg.get("page", "")


@ws_handler("bcp_list_watch")
def ws_watch(conn, msg):
    conn.state["watch"] = msg.get("watch") or None


@ws_handler("bcptalkroom")
def ws_talk_room(conn, msg):
    uid = str(msg.get("user_id") or "") or uid_of(msg.get("fakeid"))
    if uid:
        conn.user_id = uid
    conn.state["room"] = int(msg.get("taskid") or 0)


@ws_handler("bcpeditroom")
def ws_edit_room(conn, msg):
    if not conn.user_id:
        conn.user_id = uid_of(msg.get("fakeid"))
    conn.state["editroom"] = int(msg.get("taskid") or 0)


@ws_handler("bcp_waiting_presence")
def ws_waiting(conn, msg):
    if conn.user_id:
        PRESENCE[conn.user_id] = {"page": "waiting", "time": now()}


@ws_handler("bcp_leave")
def ws_leave(conn, msg):
    conn.state.pop("room", None)


@command("bcpsockets")
def sockets_command(args):
    """bcpsockets: the open sockets, their user and what the discussion pages bound."""
    return "\n".join("%s %s" % (s.user_id, s.state) for s in SOCKETS) or "no sockets"


@ws_handler("app_foreground", "usage_heartbeat")
def ws_usage(conn, msg):
    """The app's foreground and usage heartbeats: the page the user is on."""
    if conn.user_id:
        PRESENCE.setdefault(conn.user_id, {}).update(app_page=msg.get("current_page", ""), time=now())
