"""Stand-in for the app's backend (a server that can't be had here): sign-in, onboarding and the app-wide calls.

The SMS gateway can't be had either: /login/sendsmsauth makes a random code and prints it on the console.
"""
import random

from core import DATA, create_user, fail, issue_token, now, route, table, users


@route("/login/phoneauthconfig", auth=False)
def phone_auth_config(req):
    copy = DATA.get("phoneauth_copy", {})
    return {"copy": copy}


@route("/login/sendsmsauth", auth=False)
def send_sms_auth(req):
    phone = str(req.get("phone", "")).strip()
    if len(phone) != 11 or not phone.isdigit():
        return fail(0, "请输入11位手机号")
    code = "%06d" % random.randint(0, 999999)
    table("sms_codes")[phone] = (code, now())
    print("SMS code for %s: %s" % (phone, code), flush=True)
    return {}


@route("/app/phoneauth", auth=False)
def phone_auth(req):
    """Signs a phone in with the code that was sent to it; a phone seen for the first time registers a new user."""
    phone = str(req.get("phone", "")).strip()
    sent = table("sms_codes").get(phone)
    if sent is None or str(req.get("sms", "")).strip() != sent[0] or now() - sent[1] > 600:
        return fail(0, "验证码错误")
    del table("sms_codes")[phone]
    u = next((x for x in users().values() if x.get("phone") == phone), None)
    new_user = u is None
    if new_user:
        u = create_user(phone=phone, invite_code=req.get("yqm", ""))
    return {"id": u["user_id"], "check": issue_token(u), "is_new_user": new_user, "identity": u.get("identity", "normal")}
