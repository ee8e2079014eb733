"""Stand-in for the app's backend (a server that can't be had here): sign-in, onboarding and the app-wide calls.

Sign-in by phone and SMS code, the older phone binding, e-mail password reset and first profile info, interests,
schools and colleges, the agreement pages, the app version, the privacy version, app popups, growth (points and
levels), the telemetry uploads, the emoji catalogue, push token registration and the upload signatures.
The SMS and e-mail gateways can't be had either: each code is made at random and printed on the console.
"""
import base64
import datetime
import hashlib
import hmac
import json
import os
import random
import struct
import uuid
import zlib

from core import DATA, FILES, HERE, command, create_user, fail, file_url, issue_token, next_id, now, now_str, route, \
    table, user, users

SECRET = os.urandom(16)  # signs the upload policies of this run


def _code(kind, target):
    code = "%06d" % random.randint(0, 999999)
    table(kind)[target] = (code, now())
    print("SMS code for %s: %s" % (target, code), flush=True)
    return code


def _check_code(kind, target, given):
    sent = table(kind).get(target)
    if sent is None or str(given or "").strip() != sent[0] or now() - sent[1] > 600:
        return False
    del table(kind)[target]
    return True


def _phone_ok(phone):
    return len(phone) == 11 and phone.isdigit()


def _default_college():
    for school in DATA.get("schools", []):
        for college in school.get("colleges", []):
            return school, college
    return None, None


def _school_of(u):
    for school in DATA.get("schools", []):
        if str(school.get("id")) == str(u.get("school_id", "")):
            return school
    return None


# ---- phone sign-in (the guest screen's login sheet) ----

@route("/login/phoneauthconfig", auth=False)
def phone_auth_config(req):
    return {"copy": DATA.get("phoneauth_copy", {})}


@route("/login/sendsmsauth", auth=False)
def send_sms_auth(req):
    phone = str(req.get("phone", "")).strip()
    if not _phone_ok(phone):
        return fail(0, "请输入11位手机号")
    _code("sms_codes", phone)
    return {}


@route("/app/phoneauth", auth=False)
def phone_auth(req):
    """Signs a phone in with the code that was sent to it; a phone seen for the first time registers a new user
    (in the first school's first college, since the sheet asks for none)."""
    phone = str(req.get("phone", "")).strip()
    if not _check_code("sms_codes", phone, req.get("sms")):
        return fail(0, "验证码错误")
    u = next((x for x in users().values() if x.get("phone") == phone), None)
    new_user = u is None
    if new_user:
        school, college = _default_college()
        u = create_user(phone=phone, invite_code=req.get("yqm", ""), identity="normal",
                        school_id=str(school["id"]) if school else "", school=school["name"] if school else "",
                        college_id=str(college["id"]) if college else "", college=college["name"] if college else "",
                        interests=[], interest_revision="r0")
    _award(u, "daily_login")
    return {"id": u["user_id"], "check": issue_token(u), "is_new_user": new_user, "identity": u.get("identity", "normal"),
            "college_id": u.get("college_id", "")}


@route("/login/privacyversion", auth=False)
def privacy_version(req):
    return {"version": str(DATA.get("privacy_version", "1"))}


@route("/app/agreementpage", "/app/privacypage", auth=False)
def agreement_page(req):
    page = DATA.get("agreement_pages", {}).get("privacy" if req.path.endswith("privacypage") else "agreement", {})
    html = "<html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3>%s</body></html>" % (
        page.get("title", ""), page.get("title", ""), "".join("<p>%s</p>" % p for p in page.get("paragraphs", [])))
    return html.encode("utf-8")


# ---- the older screens: phone binding, first profile info, e-mail password reset, colleges ----

@route("/app/sendSms1", auth=False)
def send_sms1(req):
    """The binding screen sends the account as uid, without its token (addphone checks the token)."""
    phone = str(req.get("phone", "")).strip()
    if not _phone_ok(phone):
        return {"code": 0, "msg": "请输入11位手机号"}
    if any(x.get("phone") == phone and x["user_id"] != str(req.get("uid", "")) for x in users().values()):
        return {"code": 0, "msg": "该手机号已绑定其他账号"}
    _code("bind_codes", phone)
    return {"code": 1, "msg": "验证码已发送"}


@route("/app/addphone")
def add_phone(req):
    phone = str(req.get("phone", "")).strip()
    if not _check_code("bind_codes", phone, req.get("yzm")):
        return {"code": 0, "alert": 1, "msg": "验证码错误"}
    req.user["phone"] = phone
    # nextstep 1: the avatar and nickname are still to be set (RegisterThirdViewController)
    return {"code": 1, "alert": 0, "nextstep": 0 if req.user.get("avatar") else 1, "msg": "绑定成功"}


@route("/app1/changeiniinfo")
def change_ini_info(req):
    u = req.user
    portrait = str(req.get("user_portrait", "")).strip()
    if portrait.strip("/"):
        u["avatar"] = file_url(portrait)
        u["realphoto_pending"] = str(req.get("realphoto", "0")) == "1"
    name = str(req.get("name", req.get("nickname", ""))).strip()
    if name:
        u["name"] = name
    return {"code": 1, "alert": 0, "avatar": u.get("avatar", ""), "name": u.get("name", "")}


@route("/login/emailfindpasssms", auth=False)
def email_find_pass_sms(req):
    email = str(req.get("phone", "")).strip().lower()
    if "@" not in email:
        return {"code": 0, "msg": "请输入正确的邮箱"}
    if not any(x.get("email", "").lower() == email for x in users().values()):
        return {"code": 0, "msg": "该邮箱未绑定账号"}
    _code("email_codes", email)
    return {"code": 1, "msg": "验证码已发送"}


@route("/app/emailresetpwd", auth=False)
def email_reset_pwd(req):
    email = str(req.get("phone", "")).strip().lower()
    password = str(req.get("password", ""))
    if len(password) < 6:
        return {"code": 0, "alert": 1, "msg": "密码至少6位"}
    if not _check_code("email_codes", email, req.get("yanzhengma")):
        return {"code": 0, "alert": 1, "msg": "验证码错误"}
    u = next(x for x in users().values() if x.get("email", "").lower() == email)
    u["password_sha256"] = hashlib.sha256(password.encode()).hexdigest()
    return {"code": 1, "alert": 0, "msg": "密码修改成功"}


@route("/app/getxueyuan", auth=False)
def get_xueyuan(req):
    """The college screens post no account: the signed-in user's school when a token comes, else the first school."""
    school = (_school_of(req.user) if req.user else None) or (_default_college()[0] or {})
    colleges = school.get("colleges", [])
    return {"code": 0, "school": school.get("name", ""),
            "list": {str(i): {"school": c["name"], "id": str(c["id"])} for i, c in enumerate(colleges)}}


@command("email")
def bind_email(args):
    """email UID ADDRESS: gives a user an e-mail address (the password reset finds the account by it)."""
    if len(args) != 2 or user(args[0]) is None:
        return "usage: email UID ADDRESS"
    user(args[0])["email"] = args[1]
    return "user %s: e-mail %s" % (args[0], args[1])


# ---- interests ----

def _catalog():
    return DATA.get("interests", {})


@route("/app/interestcatalog", auth=False)
def interest_catalog(req):
    return {"catalog": _catalog()}


@route("/app/userinterests")
def user_interests(req):
    u = req.user
    return {"user_id": u["user_id"], "interest_ids": list(u.get("interests", [])),
            "selection_revision": u.get("interest_revision", "r0"), "catalog": _catalog()}


@route("/app/saveuserinterests")
def save_user_interests(req):
    u = req.user
    ids = req.get("interest_ids", [])
    if isinstance(ids, str):
        ids = json.loads(ids) if ids.startswith("[") else [x for x in ids.split(",") if x]
    catalog = _catalog()
    if str(req.get("selection_revision", "")) != u.get("interest_revision", "r0") or \
            str(req.get("catalog_version", "")) != str(catalog.get("version", "")):
        return {"user_id": u["user_id"], "selection_conflict": True}
    known = {i["id"] for i in catalog.get("items", []) if i.get("selectable")}
    ids = [str(i) for i in ids]
    if any(i not in known for i in ids) or len(ids) > int(catalog.get("max_selected", 3)) or len(set(ids)) != len(ids):
        return fail(0, "兴趣选择无效")
    u["interests"] = ids
    u["interest_revision"] = "r%d" % next_id()
    return {"saved": True, "user_id": u["user_id"], "interest_ids": ids, "selection_revision": u["interest_revision"]}


# ---- app version, popups, push tokens ----

@route("/app/androidplatformversion", auth=False)
def android_platform_version(req):
    release = table("releases").get("latest") or DATA.get("app_release", {})
    channel = {"version": release.get("version", ""), "info": release.get("info", "")}
    web = dict(channel, extra=release.get("apk", ""))
    return {"forceupdate": int(release.get("force", 0)),
            "android": {"web": web, "xiaomi": channel, "huawei": channel, "oppo": channel, "vivo": channel,
                        "honor": channel}}


@command("release")
def release(args):
    """release VERSION [force] [INFO...]: publishes a new app version (its APK is served by this stand-in)."""
    if not args:
        return "usage: release VERSION [force] [INFO...]"
    force = len(args) > 1 and args[1] == "force"
    info = " ".join(args[2 if force else 1:]) or "修复若干问题"
    apk = FILES.setdefault("files/qlb-%s.apk" % args[0], b"PK\x03\x04 stand-in apk " + args[0].encode())
    table("releases")["latest"] = {"version": args[0], "info": info, "force": 1 if force else 0,
                                   "apk": file_url("files/qlb-%s.apk" % args[0]), "size": len(apk)}
    return "released %s%s" % (args[0], " (forced)" if force else "")


@route("/app/apppopuppending")
def app_popup_pending(req):
    acks = table("popup_acks")
    uid = req.user["user_id"]
    for popup in DATA.get("popups", []):
        if (uid, popup["campaign_id"]) not in acks and str(req.get("platform", "android")) in popup.get("platforms", ["android"]):
            return {"code": 0, "alert": 0, "popup": {k: popup[k] for k in
                                                     ("campaign_id", "slug", "title", "body", "confirm_label", "ack_key")}}
    return {"code": 0, "alert": 0}


@route("/app/apppopupack")
def app_popup_ack(req):
    campaign = req.int("campaign_id")
    if not any(p["campaign_id"] == campaign for p in DATA.get("popups", [])):
        return fail(1, "活动不存在")
    table("popup_acks")[(req.user["user_id"], campaign)] = now()
    return {"code": 0}


@route("/app1/registerandroiddevice")
def register_android_device(req):
    channel = str(req.get("push_channel", "")).strip()
    token = str(req.get("device_token", req.get("cid", ""))).strip()
    if not channel or not token:
        return fail(0, "缺少推送通道或令牌")
    device = {k: v for k, v in req.params.items() if k not in ("user_id", "token")}
    device["time"] = now()
    table("push_devices").setdefault(req.user["user_id"], {})[channel] = device
    return {"channel": channel}


@command("devices")
def list_devices(args):
    """devices: the push tokens each user registered."""
    return "\n".join("%s: %s" % (uid, ", ".join("%s=%s" % (c, d.get("device_token")) for c, d in chans.items()))
                     for uid, chans in table("push_devices").items()) or "no devices"


# ---- growth: points for what the user does, levels, level-up notices ----

AWARDS = {"daily_login": (10, "每日登录", 1), "activity": (1, "浏览与互动", 20)}


def _growth(u):
    g = table("growth").setdefault(u["user_id"], {"points": 0, "level": 1, "notices": [], "upgrade": None,
                                                  "acked": 0, "today": {}})
    return g


def _level_for(points):
    levels = DATA.get("growth_levels", [0])
    return max(i + 1 for i, start in enumerate(levels) if points >= start)


def _award(u, kind, count=1):
    points, title, daily_cap = AWARDS[kind]
    g = _growth(u)
    day = datetime.date.today().isoformat()
    today = g["today"].setdefault(day, {})
    n = min(count, daily_cap - today.get(kind, 0))
    if n <= 0:
        return
    today[kind] = today.get(kind, 0) + n
    g["points"] += points * n
    g["notices"].append({"id": next_id(), "points": points * n, "title": title, "time": now()})
    level = _level_for(g["points"])
    if level > g["level"]:
        g["level"] = level
        g["upgrade"] = {"id": next_id(), "level": level, "title": "升到 LV%d" % level,
                        "message": "你的成长值已达到 %d，升级为 LV%d" % (g["points"], level), "button": "好的"}


def _progress(g):
    levels = DATA.get("growth_levels", [0])
    start = levels[g["level"] - 1]
    nxt = levels[g["level"]] if g["level"] < len(levels) else start
    return {"profile_level_visible": 1, "user_level": g["level"], "experience_points": g["points"],
            "growth_state": "active", "level_start_points": start, "next_level_points": nxt}


@route("/growth/state")
def growth_state(req):
    u = req.user
    if str(req.get("expected_owner", u["user_id"])) != u["user_id"]:
        return fail(0, "账号已变化")
    g = _growth(u)
    seen = req.int("seen_cursor")
    day = g["today"].get(datetime.date.today().isoformat(), {})
    state = {"enabled": True, "progress": _progress(g), "notices": [n for n in g["notices"] if n["id"] > seen][-20:],
             "today_total_points": sum(AWARDS[k][0] * v for k, v in day.items()), "pending_once_points": 0,
             "limit_hint": "", "review_pending": False, "rules": DATA.get("growth_rules", [])}
    if g["upgrade"] is not None and g["upgrade"]["id"] > g["acked"]:
        state["upgrade_notice"] = g["upgrade"]
    return {"growth": state}


@route("/growth/acknowledge")
def growth_acknowledge(req):
    u = req.user
    if str(req.get("expected_owner", u["user_id"])) != u["user_id"]:
        return fail(0, "账号已变化")
    g = _growth(u)
    g["acked"] = max(g["acked"], req.int("upgrade_id"))
    g["seen"] = max(g.get("seen", 0), req.int("cursor"))
    return {"code": 0, "acknowledged": g["acked"]}


@command("points")
def give_points(args):
    """points UID N: gives a user N growth points (a level-up shows the app's dialog on its next poll)."""
    if len(args) != 2 or user(args[0]) is None:
        return "usage: points UID N"
    g = _growth(user(args[0]))
    g["points"] += int(args[1])
    g["notices"].append({"id": next_id(), "points": int(args[1]), "title": "运营奖励", "time": now()})
    level = _level_for(g["points"])
    if level > g["level"]:
        g["level"] = level
        g["upgrade"] = {"id": next_id(), "level": level, "title": "升到 LV%d" % level,
                        "message": "你的成长值已达到 %d，升级为 LV%d" % (g["points"], level), "button": "好的"}
    return "user %s: %d points, LV%d" % (args[0], g["points"], g["level"])


# ---- telemetry ----

def _events(req):
    raw = req.get("events", "[]")
    try:
        events = json.loads(raw) if isinstance(raw, str) else raw
    except ValueError:
        return None
    return events if isinstance(events, list) else None


def _keep(name, req, events):
    uid = req.user["user_id"] if req.user else ""
    store = table(name)
    for e in events:
        store[str(next_id())] = {"user_id": uid, "time": now(), "event": e}
    return len(events)


@route("/behavior/events", auth=False)
def behavior_events(req):
    events = _events(req)
    if events is None:
        return fail(1, "events 格式错误")
    n = _keep("behavior_events", req, events)
    if req.user is not None and n:
        _award(req.user, "activity", n)
    return {"code": 0, "accepted": n}


@route("/usage/usageevents", auth=False)
def usage_events(req):
    events = _events(req)
    if events is None:
        return fail(1, "events 格式错误")
    return {"code": 0, "accepted": _keep("usage_events", req, events)}


@route("/feed/events", auth=False)
def feed_events(req):
    events = _events(req)
    if events is None:
        return fail(1, "events 格式错误")
    return {"code": 0, "accepted": _keep("feed_events", req, events)}


@command("events")
def count_events(args):
    """events: how many telemetry events each upload address has kept."""
    return ", ".join("%s=%d" % (t, len(table(t))) for t in ("behavior_events", "usage_events", "feed_events"))


# ---- emoji catalogue: the bundled pack plus the stand-in's own emoji, their images served here ----

def _png(size, rgb):
    """A size x size PNG: a filled circle of colour rgb on transparency."""
    r = size / 2.0
    rows = b""
    for y in range(size):
        row = b"\0"
        for x in range(size):
            inside = (x + 0.5 - r) ** 2 + (y + 0.5 - r) ** 2 <= (r - 2) ** 2
            row += bytes(rgb) + b"\xff" if inside else b"\0\0\0\0"
        rows += row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def _emoji_catalog():
    path = os.path.join(HERE, "..", "..", "src", "main", "assets", "qing_emoji_manifest.json")
    with open(path, encoding="utf-8") as f:
        manifest = json.load(f)
    extra = DATA.get("emoji_extra", {})
    version = str(extra.get("version", manifest["version"]))
    for e in extra.get("emojis", []):
        data = _png(72, [int(e["color"][i:i + 2], 16) for i in (1, 3, 5)])
        image = "v%s/images/%s.png" % (version, e["id"])
        FILES["static/images/emoji/qing/" + image] = data
        manifest["emojis"].append({"id": e["id"], "name": e["name"], "token": "[青乐伴_%s]" % e["name"], "image": image,
                                   "width": 72, "height": 72, "sha256": hashlib.sha256(data).hexdigest()})
    manifest["version"] = version
    return json.dumps(manifest, ensure_ascii=False).encode("utf-8")


EMOJI_CATALOG = _emoji_catalog()


@route("/emoji/catalog", auth=False)
def emoji_catalog(req):
    return EMOJI_CATALOG


# ---- upload signatures: the form fields of an object-store POST policy, the upload itself goes to this stand-in ----

EXTENSIONS = {"image/jpeg": "jpeg", "image/png": "png", "image/webp": "webp", "image/gif": "gif", "video/mp4": "mp4",
              "image/heic": "heic"}


def _signature(req, key_prefix, max_size):
    expire = now() + 900
    policy = base64.b64encode(json.dumps({
        "expiration": datetime.datetime.utcfromtimestamp(expire).strftime("%Y-%m-%dT%H:%M:%S.000Z"),
        "conditions": [["starts-with", "$key", key_prefix], ["content-length-range", 1, max_size]]}).encode()).decode()
    sts = base64.urlsafe_b64encode(os.urandom(18)).decode()
    table("upload_tokens")[sts] = {"user_id": req.user["user_id"], "prefix": key_prefix, "expire": expire}
    return {"accessKeyId": "STS.standin", "policy": policy, "stsToken": sts, "host": req.base, "expire": expire,
            "signature": base64.b64encode(hmac.new(SECRET, policy.encode(), hashlib.sha1).digest()).decode()}


@route("/app1/upload_img_v2")
def upload_img_v2(req):
    prefix = str(req.get("prefix", "")).strip()
    mime = str(req.get("mime_type", "image/jpeg")).strip().lower()
    size = req.int("size")
    if not prefix.startswith("upload/") or not prefix.endswith("/") or ".." in prefix:
        return {"data": {"error": "不支持的上传目录"}}
    if mime not in EXTENSIONS:
        return {"data": {"error": "不支持的文件类型"}}
    if not 0 < size <= 20 * 1024 * 1024:
        return {"data": {"error": "文件为空或超过20MB"}}
    key = "%s%s/%s.%s" % (prefix, datetime.date.today().strftime("%Y/%m"), uuid.uuid4().hex, EXTENSIONS[mime])
    data = dict(_signature(req, key, size), protocol=2, key=key, url=file_url(key))
    table("upload_keys")[key] = {"user_id": req.user["user_id"], "size": size, "mime": mime,
                                 "request_id": req.get("request_id", ""), "time": now_str()}
    return {"data": data}


@route("/app1/upload_img")
def upload_img(req):
    """The older uploaders choose their own key under their own prefix."""
    return {"code": 1, "data": _signature(req, "upload/", 20 * 1024 * 1024)}
