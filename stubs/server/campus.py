"""Stand-in for the app's backend (a server that can't be had here): campus identity, invites, wallet, rewards,
vouchers and red packets.

Keeps per user: the campus verification submissions (the school-card images are saved as files), the wallet (WeChat
bind state, balance, ledger, reward statements, WeChat payouts, withdrawals), the red packets, the vouchers, the on-site
identity codes and the invite card launches. What users can't create comes from data.json (the "campus_*", "rewards",
"red_packets", "vouchers" keys): the page config, the activity cards, the texts, the reward statements, red packets
and vouchers that a verified student receives, and the staff accounts.

A submitted verification stays pending until it is reviewed: by itself after REVIEW_DELAY seconds, or at once with
the console command "review UID [reject REASON]". WeChat can't be had: "wechatbind UID" on the console stands in for
its authorisation of the wallet bind. "sms" codes for the account (/app/sendsmsaccount) are printed on the console and
kept in table("account_sms"), which /app1/deleteaccount (messages) and /app/unbindwechatpay check.
"""
import base64
import os
import random
import struct
import threading
import time
import uuid
import zlib

import core
from core import DATA, FILES, command, fail, file_url, next_id, now, now_str, route, save_file, table, user, users, ws_push

REVIEW_DELAY = 20
SMS_TTL = 600
IDENTITY_TTL = 600


def _png(width=8, height=8, rgb=(7, 193, 96)):
    """A small one-colour PNG made here, for the pictures the answers name."""
    raw = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


FILES["campus/invite-cover.png"] = _png(64, 40, (255, 103, 35))
FILES["campus/onsite.html"] = (
    "<!doctype html><meta charset=utf-8><title>线下奖励核销</title><body><h3>线下奖励核销</h3>"
    "<input id=c placeholder=身份码><button onclick=\"go('verify')\">查询</button><button onclick=\"go('grant')\">发放红包</button>"
    "<pre id=o></pre><script>var n=0;function go(a){CampusOnsiteBridge.postMessage(JSON.stringify({id:'c'+(++n),action:a,"
    "params:{code:document.getElementById('c').value}}))}window.campusOnsiteBridgeCallback=function(i,r){"
    "document.getElementById('o').textContent=JSON.stringify(r)}</script>").encode("utf-8")


def _seed_staff():
    """The staff accounts of the data file are users that sign in with their phone like anyone else."""
    for s in DATA.get("campus_staff", []):
        uid = str(s["user_id"])
        if uid not in users():
            users()[uid] = {"user_id": uid, "name": s.get("name", "工作人员"), "avatar": "", "phone": s.get("phone", ""),
                            "created": now()}


_seed_staff()


def is_staff(uid):
    return any(str(s["user_id"]) == str(uid) for s in DATA.get("campus_staff", []))


def fen_text(fen):
    return "¥%.2f" % (fen / 100.0)


# ---- campus verification ----

def verification(uid):
    return table("campus_verify").get(str(uid))


def school_of(u):
    school = u.get("school")
    if isinstance(school, dict) and school.get("name"):
        return {"id": str(school.get("id", "")), "name": school["name"]}
    if isinstance(school, str) and school:
        return {"id": str(u.get("college_id", "")), "name": school}
    return dict(DATA.get("campus_default_school", {"id": "", "name": ""}))


def is_verified(uid):
    v = verification(uid)
    return v is not None and v["status"] == "verified"


@route("/schoolverify/config")
def verify_config(req):
    return {"code": 1, "config": DATA.get("campus_verify_config", {})}


def _today_submits(uid):
    day = time.strftime("%Y-%m-%d", time.localtime())
    return [s for s in table("campus_verify_log").get(str(uid), []) if s["day"] == day]


@route("/schoolverify/status")
def verify_status(req):
    uid = req.user["user_id"]
    v = verification(uid)
    limit = int(DATA.get("campus_verify_config", {}).get("daily_submit_limit", 3))
    used = len(_today_submits(uid))
    quota = {"daily_limit": limit, "used": used, "remaining": max(0, limit - used), "can_submit_new": used < limit}
    data = {"status": "none", "submit_quota": quota}
    if used >= limit:
        data["quota_hint"] = "今天已提交%d次，请明天再试" % used
    if v is not None:
        data["status"] = v["status"]
        data["verify_id"] = v["id"]
        data["submitted_at"] = now_str(v["submitted"])
        if v["status"] == "verified":
            data["school"] = v["school"]
        if v["status"] == "rejected" and v.get("reason"):
            data["description"] = v["reason"]
    return {"code": 1, "data": data}


@route("/schoolverify/submit")
def verify_submit(req):
    uid = req.user["user_id"]
    v = verification(uid)
    if v is not None and v["status"] == "verified":
        return fail(0, "校园身份已认证")
    config = DATA.get("campus_verify_config", {})
    options = {str(o.get("id")): o for o in config.get("options", [])}
    option_id = str(req.get("option_id", ""))
    if option_id not in options and option_id != "option_1":
        return fail(0, "请选择认证方式")
    images = req.get("images") or []
    if isinstance(images, str):
        images = [images]
    max_images = int(options.get(option_id, {}).get("maxImages", 3))
    if not images:
        return fail(0, "请上传证件照片")
    if len(images) > max_images:
        return fail(0, "最多上传%d张照片" % max_images)
    limit = int(config.get("daily_submit_limit", 3))
    if len(_today_submits(uid)) >= limit:
        return fail(0, "今天的提交次数已用完，请明天再试")
    urls = []
    for image in images:
        try:
            urls.append(save_file(base64.b64decode(str(image)), ext="jpg"))
        except ValueError:
            return fail(0, "照片无法读取，请重新拍摄")
    vid = next_id()
    inviter = str(req.get("inviter_code", "") or req.user.get("invite_code", "") or "").strip().lower()
    table("campus_verify")[uid] = {"id": vid, "status": "pending", "option_id": option_id, "images": urls,
                                   "inviter_code": inviter, "submitted": now(), "school": school_of(req.user),
                                   "noticed": False}
    table("campus_verify_log").setdefault(uid, []).append({"id": vid, "day": time.strftime("%Y-%m-%d", time.localtime())})
    timer = threading.Timer(REVIEW_DELAY, _auto_review, (uid, vid))
    timer.daemon = True
    timer.start()
    print("campus verification %d of user %s pending (%d image(s)); review in %ds or: review %s [reject REASON]"
          % (vid, uid, len(urls), REVIEW_DELAY, uid), flush=True)
    return {"code": 1, "msg": "已提交，等待审核", "verify_id": vid}


def _auto_review(uid, vid):
    with core.LOCK:
        v = verification(uid)
        if v is not None and v["id"] == vid and v["status"] == "pending":
            print(review(uid, True), flush=True)


def review(uid, approve, reason=""):
    v = verification(uid)
    if v is None or v["status"] != "pending":
        return "no pending verification for user %s" % uid
    v["status"] = "verified" if approve else "rejected"
    v["reviewed"] = now()
    v["reason"] = reason
    v["noticed"] = False
    if approve:
        u = user(uid)
        if u is not None:
            u["campus_verified"] = True
        _grant_on_verified(uid, v)
    return "campus verification %d of user %s %s" % (v["id"], uid, v["status"])


@command("review")
def review_command(args):
    if not args:
        pending = [uid for uid, v in table("campus_verify").items() if v["status"] == "pending"]
        return "pending verifications: " + (", ".join(pending) or "none") + "  (review UID [reject REASON])"
    approve = not (len(args) > 1 and args[1] == "reject")
    return review(args[0], approve, " ".join(args[2:]) or ("" if approve else "照片不清晰，请重新拍摄"))


@route("/schoolverify/resultnotice")
def verify_result_notice(req):
    uid = req.user["user_id"]
    v = verification(uid)
    if req.get("action") == "ack":
        if v is not None and str(v["id"]) == str(req.get("verify_id", "")):
            v["noticed"] = True
        return {"code": 1}
    if v is None or v["status"] not in ("verified", "rejected") or v["noticed"]:
        return {"code": 1, "has_notice": False}
    notice = {"verify_id": v["id"], "status": v["status"]}
    if v["status"] == "verified":
        notice.update(title="校园身份认证通过", description="%s · 已认证" % v["school"]["name"], retry_allowed=False,
                      popup=dict(DATA.get("campus_verified_popup", {})) or None)
    else:
        notice.update(title="认证未通过", description=v.get("reason") or "请重新提交", retry_allowed=True)
    return {"code": 1, "has_notice": True, "notice": notice}


# ---- on-site identity code and staff check-in ----

@route("/campusonsite/identity")
def onsite_identity(req):
    uid = req.user["user_id"]
    if not is_verified(uid):
        return fail(1, "认证校园身份后可出示身份码")
    codes = table("identity_codes")
    for code, (owner, made) in list(codes.items()):
        if owner == uid:
            del codes[code]
    code = base64.urlsafe_b64encode(os.urandom(32)).decode().rstrip("=")
    codes[code] = (uid, now())
    return {"code": 0, "identity_code": code, "expires_in": IDENTITY_TTL}


def _student_for(code):
    code = str(code or "").strip()
    if code.startswith("QLB-USER-V2:"):
        code = code[len("QLB-USER-V2:"):]
    entry = table("identity_codes").get(code)
    if entry is None or now() - entry[1] > IDENTITY_TTL:
        return None
    return entry[0]


@route("/campusonsite/mobileapi")
def onsite_mobile_api(req):
    uid = req.user["user_id"]
    action = str(req.get("action", ""))
    staff = is_staff(uid)
    if action == "access":
        return {"code": 1, "data": {"can_scan": staff}}
    if not staff:
        return {"code": 0, "status": "denied", "msg": "暂无核销权限"}
    if action == "page":
        return {"code": 1, "status": "ok", "url": file_url("campus/onsite.html")}
    if action in ("verify", "grant"):
        student = _student_for(req.get("code"))
        if student is None:
            return {"code": 0, "msg": "身份码无效或已过期，请让同学刷新"}
        u, v = user(student), verification(student)
        answer = {"code": 1, "user_id": student, "name": u["name"], "school": v["school"]["name"],
                  "granted": student in table("onsite_grants")}
        if action == "grant":
            if answer["granted"]:
                return dict(answer, code=0, msg="该同学已领取过线下红包")
            table("onsite_grants")[student] = (uid, now())
            spec = DATA.get("onsite_red_packet", {"title": "线下活动红包", "amount_fen": 188})
            _give_packet(student, spec, "onsite")
            answer.update(granted=True, msg="已发放红包")
        return answer
    return {"code": 0, "msg": "未知操作：" + action}


# ---- the wallet ----

def wallet(uid):
    uid = str(uid)
    w = table("campus_wallets").get(uid)
    if w is None:
        code = None
        while code is None or code in table("invite_codes"):
            code = "".join(random.choice("abcdefghjkmnpqrstuvwxyz23456789") for _ in range(6))
        table("invite_codes")[code] = uid
        w = {"bound": False, "balance_fen": 0, "ledger": [], "statements": [], "payouts": [], "packets": [],
             "withdrawn_today": {}, "withdraw_keys": {}, "invite_no": code}
        table("campus_wallets")[uid] = w
    return w


def _ledger(w, title, fen, remark=""):
    w["balance_fen"] += fen
    w["ledger"].append({"id": next_id(), "title": title, "fen": fen, "time": now(), "remark": remark or title})


def _give_packet(uid, spec, source_type):
    w = wallet(uid)
    w["packets"].append({"reward_key": "rp-%d" % next_id(), "title": spec.get("title", "红包"),
                         "description": spec.get("description", ""), "amount_fen": int(spec.get("amount_fen", 0)),
                         "source_type": source_type, "source_title": spec.get("source_title", spec.get("title", "")),
                         "status": "pending", "created": now(), "opened": None, "request_key": None})


def _grant_on_verified(uid, v):
    """A verified student gets the data file's reward statements, red packets and vouchers; the inviter whose code the
    student gave gets an invite red packet."""
    w = wallet(uid)
    for spec in DATA.get("rewards", []):
        w["statements"].append({"statement_id": next_id(), "amount_fen": int(spec["amount_fen"]),
                                "period_text": spec.get("period_text", ""), "title": spec.get("title", "奖励"),
                                "hint_text": spec.get("hint_text", ""), "claimed": False, "created": now()})
    for spec in DATA.get("red_packets", []):
        _give_packet(uid, spec, spec.get("source_type", "invite_newcomer"))
    for spec in DATA.get("vouchers", []):
        vid = "v%d" % next_id()
        starts = now() + int(spec.get("starts_in", 0))
        table("vouchers")[vid] = {"id": vid, "user_id": str(uid), "title": spec["title"], "place": spec.get("place", ""),
                                  "starts_at": starts, "ends_at": starts + int(spec.get("valid_for", 7 * 86400)),
                                  "scan_code": "QLBV-%s" % uuid.uuid4().hex[:10].upper(), "redeemed": None,
                                  "unread": True}
    inviter = table("invite_codes").get(v.get("inviter_code") or "")
    if inviter and inviter != str(uid):
        spec = DATA.get("invite_red_packet", {"title": "邀请红包", "amount_fen": 100})
        _give_packet(inviter, dict(spec, description="邀请%s认证成功" % user(uid)["name"]), "invite_sender")


def wallet_json(uid):
    w = wallet(uid)
    limits = DATA.get("campus_withdraw", {"min_fen": 100, "max_fen": 20000, "daily_fen": 50000})
    day = time.strftime("%Y-%m-%d", time.localtime())
    pending = [p for p in w["packets"] if p["status"] == "pending"]
    share = DATA.get("campus_share", {})
    u = user(uid) or {}
    return {"campus_verified": 1 if is_verified(uid) else 0,
            "balance_fen": w["balance_fen"], "balance_yuan": "%.2f" % (w["balance_fen"] / 100.0),
            "invite_no": w["invite_no"],
            "share_url": "%s/invite/%s" % (core.BASE[0], w["invite_no"]),
            "share_title": share.get("title", "").replace("{name}", u.get("name", "")),
            "default_share_text": share.get("text", "").replace("{invite_no}", w["invite_no"]),
            "page_copy": share.get("page_copy", ""),
            "cover_options": [{"key": "", "url": file_url("campus/invite-cover.png")}],
            "pending_red_packet_count": len(pending),
            "pending_red_packet_first_id": pending[0]["reward_key"] if pending else "",
            "red_packet_schema_version": 2,
            "wallet_notice_supported": 1,
            "unread_red_packet_keys": [p["reward_key"] for p in pending],
            "withdraw_amount_supported": 1,
            "withdraw_min_fen": limits["min_fen"], "withdraw_max_fen": limits["max_fen"],
            "daily_remaining_fen": max(0, limits["daily_fen"] - w["withdrawn_today"].get(day, 0)),
            "wechat_bound": 1 if w["bound"] else 0}


@route("/app/rewarduiconfig")
def reward_ui_config(req):
    uid = req.user["user_id"]
    wj = wallet_json(uid)
    invite = {"activities": DATA.get("invite_activities", []), "invite_no": wj["invite_no"], "share_url": wj["share_url"],
              "page_copy": wj["page_copy"]}
    return {"code": 0, "wallet": wj, "invite": invite, "campus_activity_ui": DATA.get("campus_activity_ui", {}),
            "copy": DATA.get("campus_copy", {}), "version": 1,
            "voucher_settings_entry_enabled": any(v["user_id"] == str(uid) for v in table("vouchers").values())}


@route("/app/wechatpaybindstatus")
def wechat_bind_status(req):
    return {"code": 0, "bound": 1 if wallet(req.user["user_id"])["bound"] else 0}


@route("/app/bindwechatpay")
def bind_wechat_pay(req):
    """WeChat's authorisation code would be exchanged with WeChat, which can't be had: a code it gave is taken as is."""
    if not str(req.get("wechat_code", "")).strip():
        return fail(1, "微信授权失败")
    wallet(req.user["user_id"])["bound"] = True
    return {"code": 0, "msg": "绑定成功"}


@command("wechatbind")
def wechat_bind_command(args):
    if not args or user(args[0]) is None:
        return "wechatbind UID  (stands in for WeChat's authorisation of the wallet bind)"
    wallet(args[0])["bound"] = True
    return "user %s: WeChat bound" % args[0]


def _mask(phone):
    phone = str(phone or "")
    return phone[:3] + "****" + phone[-4:] if len(phone) >= 7 else phone


@route("/app/sendsmsaccount")
def send_sms_account(req):
    u = req.user
    if not u.get("phone"):
        return fail(1, "账号未绑定手机号")
    sent = table("account_sms").get(u["user_id"])
    if sent is not None and now() - sent[1] < 60:
        return {"code": 0, "msg": "验证码已发送", "phone_masked": _mask(u["phone"])}
    code = "%06d" % random.randint(0, 999999)
    table("account_sms")[u["user_id"]] = (code, now())
    print("SMS code for account %s: %s" % (u["user_id"], code), flush=True)
    return {"code": 0, "msg": "验证码已发送", "phone_masked": _mask(u["phone"])}


def check_account_sms(uid, code):
    sent = table("account_sms").get(str(uid))
    if sent is None or str(code).strip() != sent[0] or now() - sent[1] > SMS_TTL:
        return False
    del table("account_sms")[str(uid)]
    return True


@route("/app/unbindwechatpay")
def unbind_wechat_pay(req):
    uid = req.user["user_id"]
    if not check_account_sms(uid, req.get("yzm", "")):
        return fail(1, "验证码错误")
    wallet(uid)["bound"] = False
    return {"code": 0, "msg": "已解绑"}


def _statement_json(s):
    return {"statement_id": s["statement_id"], "amount_yuan": s["amount_fen"] / 100.0,
            "amount_display_text": fen_text(s["amount_fen"]), "period_text": s["period_text"],
            "hint_text": s["hint_text"], "claim_action_label": "领取", "section_title": "可领取的奖励"}


@route("/app/rewardclaimstatus")
def reward_claim_status(req):
    w = wallet(req.user["user_id"])
    items = [_statement_json(s) for s in w["statements"] if not s["claimed"]]
    return {"code": 0, "has_claimable": 1 if items else 0, "items": items, "wechat_bound": 1 if w["bound"] else 0,
            "show_alert": 0, "window_days": 30, "claim_action_label": "领取", "later_action_label": "稍后",
            "bind_action_label": "绑定微信"}


@route("/app/rewardclaim")
def reward_claim(req):
    """A claimed statement is paid into the wallet's balance (it can be withdrawn to WeChat from there)."""
    w = wallet(req.user["user_id"])
    if not w["bound"]:
        return {"code": 1, "msg": "请先绑定微信", "need_bind_wechat": 1}
    sid = req.int("statement_id")
    open_ones = [s for s in w["statements"] if not s["claimed"] and (sid <= 0 or s["statement_id"] == sid)]
    if not open_ones:
        return {"code": 1, "msg": "没有可领取的奖励"}
    total = 0
    for s in open_ones:
        s["claimed"] = True
        total += s["amount_fen"]
        _ledger(w, s["title"], s["amount_fen"], "奖励领取 " + s["period_text"])
    return {"code": 0, "msg": "领取成功，%s已存入钱包" % fen_text(total)}


def _payout_json(p):
    return {"id": p["id"], "out_bill_no": p["out_bill_no"], "amount_yuan": p["amount_fen"] / 100.0,
            "amount_display_text": fen_text(p["amount_fen"]), "transfer_remark": p["remark"],
            "remark_display_text": p["remark"], "wx_state": p["state"],
            "can_claim": 1 if p["state"] == "created" else 0, "can_confirm": 1 if p["state"] == "wait_confirm" else 0,
            "claim_action_label": "领取", "confirm_action_label": "去微信确认收款",
            "confirm_deadline_at": p["created"] + 86400, "confirm_remaining_seconds": max(0, p["created"] + 86400 - now()),
            "confirm_deadline_text": "请在%s前确认收款" % now_str(p["created"] + 86400)[5:16],
            "confirm": {"mch_id": DATA.get("campus_wechat_mch_id", ""), "package_info": p["package_info"]}}


def _open_payouts(w):
    return [p for p in w["payouts"] if p["state"] in ("created", "wait_confirm") and p["created"] + 86400 > now()]


@route("/app/wechatpayoutpending")
def wechat_payout_pending(req):
    items = [_payout_json(p) for p in _open_payouts(wallet(req.user["user_id"]))]
    return {"code": 0, "pending_count": len(items), "items": items}


def _find_payout(w, req):
    pid, bill = req.int("pending_id"), str(req.get("out_bill_no", ""))
    return next((p for p in w["payouts"] if (pid > 0 and p["id"] == pid) or (bill and p["out_bill_no"] == bill)), None)


@route("/app/wechatpayoutclaim")
def wechat_payout_claim(req):
    w = wallet(req.user["user_id"])
    p = _find_payout(w, req)
    if p is None or p["state"] != "created":
        return {"code": 1, "msg": "该笔收款已处理"}
    p["state"] = "wait_confirm"
    p["package_info"] = uuid.uuid4().hex
    return {"code": 0, "msg": "请在微信中确认收款", "item": _payout_json(p), "pending": _payout_json(p)}


@route("/app/wechatpayoutsync")
def wechat_payout_sync(req):
    """After WeChat's confirmation screen: WeChat can't be asked here, so a payout the user went to confirm counts as
    received."""
    w = wallet(req.user["user_id"])
    p = _find_payout(w, req)
    if p is None:
        return {"code": 1, "msg": "未找到这笔收款"}
    if p["state"] == "wait_confirm":
        p["state"] = "success"
        p["done"] = now()
    return {"code": 0, "msg": "已到账" if p["state"] == "success" else "已同步", "state": p["state"]}


@route("/app/requestinvitewalletwithdraw")
def request_withdraw(req):
    uid = req.user["user_id"]
    w = wallet(uid)
    key = str(req.get("request_key", ""))
    if key and key in w["withdraw_keys"]:
        return {"code": 0, "msg": "提现已提交", "pending": _payout_json(w["withdraw_keys"][key])}
    if not w["bound"]:
        return {"code": 1, "msg": "请先绑定微信", "need_bind_wechat": 1}
    amount = req.int("amount_fen")
    wj = wallet_json(uid)
    if amount < wj["withdraw_min_fen"] or amount > wj["withdraw_max_fen"]:
        return {"code": 1, "msg": "单次提现金额需在%s到%s之间" % (fen_text(wj["withdraw_min_fen"]), fen_text(wj["withdraw_max_fen"]))}
    if amount > w["balance_fen"]:
        return {"code": 1, "msg": "余额不足"}
    if amount > wj["daily_remaining_fen"]:
        return {"code": 1, "msg": "超过今日可提现额度"}
    day = time.strftime("%Y-%m-%d", time.localtime())
    w["withdrawn_today"][day] = w["withdrawn_today"].get(day, 0) + amount
    _ledger(w, "提现到微信", -amount, "提现")
    p = {"id": next_id(), "out_bill_no": "QLB%d%04d" % (now(), random.randint(0, 9999)), "amount_fen": amount,
         "remark": "钱包提现", "state": "created", "created": now(), "package_info": ""}
    w["payouts"].append(p)
    if key:
        w["withdraw_keys"][key] = p
    ws_push(uid, {"type": "wechatpayoutpending", "pending_id": p["id"]})
    return {"code": 0, "msg": "提现已提交", "pending": _payout_json(p)}


@route("/app/invitewalletledger")
def wallet_ledger(req):
    w = wallet(req.user["user_id"])
    month = str(req.get("month", "")) or time.strftime("%Y-%m", time.localtime())
    rows = [e for e in reversed(w["ledger"]) if time.strftime("%Y-%m", time.localtime(e["time"])) == month]
    bingo = [{"title": e["title"], "jine": e["fen"] / 100.0, "created_at": now_str(e["time"])[:16]} for e in rows]
    items = [{"remark": e["remark"], "amount_fen": abs(e["fen"]), "direction": 1 if e["fen"] > 0 else -1,
              "created_at": e["time"], "status_text": "已完成"} for e in rows]
    return {"code": 0, "data": {"bingo": bingo, "month": month}, "items": items}


# ---- invites ----

@route("/app/invitecardlaunch")
def invite_card_launch(req):
    uid = req.user["user_id"]
    if str(req.get("viewer_id", uid)) != uid:
        return fail(1, "账号不一致")
    key = (uid, str(req.get("activity_id", "")), str(req.get("channel", "")))
    launches = table("invite_launches")
    launches[key] = launches.get(key, 0) + 1
    return {"code": 0, "alert": 0, "launches": launches[key]}


# ---- red packets ----

def _packet_json(p):
    return {"reward_key": p["reward_key"], "title": p["title"], "description": p["description"],
            "status": p["status"], "status_text": "待领取" if p["status"] == "pending" else "已领取",
            "can_claim": p["status"] == "pending", "source_type": p["source_type"], "source_title": p["source_title"],
            "created_at": now_str(p["created"]), **({"amount_fen": p["amount_fen"]} if p["status"] == "opened" else {})}


@route("/app/inviteredpackets")
def invite_red_packets(req):
    w = wallet(req.user["user_id"])
    status = str(req.get("status", ""))
    items = [_packet_json(p) for p in w["packets"] if not status or p["status"] == status]
    return {"code": 0, "schema_version": 2, "items": items,
            "wallet": {"pending_red_packet_count": sum(1 for p in w["packets"] if p["status"] == "pending")}}


@route("/app/openinviteredpacket")
def open_invite_red_packet(req):
    uid = req.user["user_id"]
    w = wallet(uid)
    request_key = str(req.get("request_key", ""))
    done = next((p for p in w["packets"] if request_key and p["request_key"] == request_key), None)
    if done is None:
        key = str(req.get("reward_key", ""))
        pending = [p for p in w["packets"] if p["status"] == "pending" and (not key or p["reward_key"] == key)]
        if not pending:
            return {"code": 1, "msg": "红包已领取或不存在"}
        done = pending[0]
        done.update(status="opened", opened=now(), request_key=request_key)
        _ledger(w, done["title"], done["amount_fen"], "红包")
    left = sum(1 for p in w["packets"] if p["status"] == "pending")
    return {"code": 0, "amount_yuan": "%.2f" % (done["amount_fen"] / 100.0), "reward_key": done["reward_key"],
            "source_type": done["source_type"], "source_title": done["source_title"],
            "wallet": {"pending_red_packet_count": left, "balance_fen": w["balance_fen"]}}


# ---- vouchers ----

def _voucher_json(v):
    t = now()
    if v["redeemed"]:
        status = "redeemed"
    elif t >= v["ends_at"]:
        status = "expired"
    elif t < v["starts_at"]:
        status = "upcoming"
    else:
        status = "available"
    return {"id": v["id"], "status": status, "title": v["title"], "coupon_name": v["title"], "place": v["place"],
            "starts_at": v["starts_at"], "ends_at": v["ends_at"], "scan_code": v["scan_code"], "unread": v["unread"],
            "redeemed_at": v["redeemed"] or 0}


@route("/voucher/listing")
def voucher_listing(req):
    uid = req.user["user_id"]
    items = [_voucher_json(v) for v in table("vouchers").values() if v["user_id"] == uid]
    return {"code": 0, "server_time": now(), "items": items}


@route("/voucher/seen")
def voucher_seen(req):
    ids = req.get("ids") or []
    for vid in ids if isinstance(ids, list) else [ids]:
        v = table("vouchers").get(str(vid))
        if v is not None and v["user_id"] == req.user["user_id"]:
            v["unread"] = False
    return {"code": 0}


def _voucher_by_code(code):
    code = str(code or "").strip()
    return next((v for v in table("vouchers").values() if v["scan_code"] == code), None) if code else None


@route("/voucher/lookup")
def voucher_lookup(req):
    if not is_staff(req.user["user_id"]):
        return {"code": 0, "msg": "暂无核销权限"}
    if not str(req.get("scan_code", "")).strip():
        return {"code": 0, "msg": "请输入兑换码"}
    v = _voucher_by_code(req.get("scan_code"))
    if v is None:
        return {"code": 0, "msg": "未找到该兑换码"}
    return {"code": 0, "item": dict(_voucher_json(v), owner_name=user(v["user_id"])["name"])}


@route("/voucher/redeem")
def voucher_redeem(req):
    staff = req.user["user_id"]
    if not is_staff(staff):
        return {"code": 0, "msg": "暂无核销权限"}
    v = _voucher_by_code(req.get("scan_code"))
    if v is None:
        return {"code": 0, "msg": "未找到该兑换码"}
    key = str(req.get("request_key", ""))
    status = _voucher_json(v)["status"]
    if v["redeemed"] and v.get("request_key") == key and key:
        return {"code": 0, "msg": "核销成功", "item": _voucher_json(v)}
    if status != "available":
        return {"code": 0, "msg": {"redeemed": "该券已核销", "expired": "该券已过期", "upcoming": "未到使用时间"}[status],
                "item": _voucher_json(v)}
    v.update(redeemed=now(), request_key=key, redeemed_by=staff)
    return {"code": 0, "msg": "核销成功", "item": _voucher_json(v)}
