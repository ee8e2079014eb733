/*
 * Shows the user agreement and the privacy policy on one screen, either as backend web pages in a
 * WebView or as long styled texts built in code. It can also show a single carrier authentication
 * terms page whose URL arrives in the intent. onCreate picks the mode: a carrier intent with a
 * valid https URL hides the tabs and loads that URL directly; otherwise two tabs choose a section
 * and loadSection loads the matching backend page. When a page cannot be shown, updateLoadState
 * either offers a retry hint (carrier mode) or switches to the built-in text through
 * showAgreementContent and sets directLoad, so later tab changes stay offline. The views are
 * looked up once in onCreate, and each use of a stored view first checks that it was set.
 */
package com.lordetor.qlb.pages.Agreement;

import agreement.CallbackAction;
import agreement.SectionType;
import agreement.TabSelectListener;
import app.util.HashUtils;
import app.lifecycle.ActionDispatcher;
import app.support.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.tabs.TabLayout;

import app.campus.ShareUtils;
import app.emoji.BackPressedCallback;
import app.task2.HostWebViewClient;
import app.text.match.StringUtils;

import com.bumptech.glide.b_2;

import compat.CampusNotice;

import insets.InsetsListener;

import java.util.Locale;

/*
 * Screen that shows the user agreement and the privacy policy.
 */
public final class AgreeAndPrivacyViewController extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Found in onCreate and used for the two backend pages or the carrier URL. It stays null when
     * onCreate finishes early on a rejected carrier URL, which is why onDestroy tests it before
     * touching it.
     */
    public WebView webView;

    /**
     * Made visible by loadSection when a page request starts, and hidden again by updateLoadState
     * when the page cannot be shown.
     */
    public ProgressBar loadingProgress;

    /**
     * Holds contentTextView. It is visible while built-in text or the retry hint is shown and GONE
     * while the WebView is in use, so exactly one of the two content areas is on screen.
     */
    public NestedScrollView scrollView;

    /**
     * Receives either a cached agreement text or the retry hint. Its link handling, auto-link
     * mask, spacing and padding are all set once in onCreate, before any text is assigned.
     */
    public TextView contentTextView;

    /**
     * Last section requested through loadSection: 1 means the privacy policy, and any other value
     * means the user agreement.
     */
    public int agreementType = 0;

    /**
     * Non-null only after onCreate accepts a carrier intent whose url extra is https with a
     * non-blank host. Its presence turns on JavaScript, hides the tabs, and makes updateLoadState
     * show a retry hint instead of the built-in text.
     */
    public String agreementUrl;

    /**
     * Once true, it stays true for the life of this activity: each later loadSection call renders
     * the built-in text and never touches the WebView again.
     */
    public boolean directLoad;

    /**
     * Cache for the user agreement text, which the non-1 branch of showAgreementContent builds and
     * stores here on its first use.
     */
    public SpannableStringBuilder privacyText;

    /**
     * Cache for the privacy policy text, built the first time showAgreementContent receives type
     * 1.
     */
    public SpannableStringBuilder privacyPolicyText;

    /**
     * Root of the inflated layout; it carries the insets listener installed in onCreate.
     */
    public ConstraintLayout rootLayout;

    /**
     * Holds two tabs, in order: index 0 is the user agreement and index 1 is the privacy policy.
     * This matches the section numbers used by loadSection.
     */
    public TabLayout tabLayout;

    public SpannableStringBuilder agreementText;

    /*
     * Called when the web page could not be shown: with a URL set, shows a retry hint;
     * otherwise falls back to the built-in text.
     */
    public static final void updateLoadState(AgreeAndPrivacyViewController controller, int state) {
        if (controller.agreementUrl != null) {
            // Each stored view is read into a local and checked. A null field throws
            // UninitializedPropertyAccessException naming the field, so calling this before
            // onCreate has found the views fails loudly rather than with a plain
            // NullPointerException.
            ProgressBar loadingProgress = controller.loadingProgress;
            if (loadingProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
                throw null;
            }
            // 8 is View.GONE and 0 is View.VISIBLE. The spinner and the WebView are hidden and the
            // scroll container is shown, so the hint replaces the failed page.
            loadingProgress.setVisibility(8);
            WebView webView = controller.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView.setVisibility(8);
            NestedScrollView scrollView = controller.scrollView;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                throw null;
            }
            scrollView.setVisibility(0);
            TextView contentTextView = controller.contentTextView;
            if (contentTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
                throw null;
            }
            // The carrier page has no built-in copy to fall back to, so the TextView's content
            // becomes a tap-to-retry message. A click listener with action code 1 is attached to
            // the whole TextView, not to a span.
            contentTextView.setText("协议暂时加载失败，请检查网络后点击此处重试。");
            TextView contentTextView2 = controller.contentTextView;
            if (contentTextView2 != null) {
                contentTextView2.setOnClickListener(new CallbackAction(controller, 1));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
                throw null;
            }
        }
        // Set before the text is shown, so each later tab change goes straight to
        // showAgreementContent. For example, if the privacy page fails, state 1 shows the built-in
        // policy; tapping the agreement tab afterwards shows the built-in agreement with no new
        // request.
        controller.directLoad = true;
        ProgressBar loadingProgress2 = controller.loadingProgress;
        if (loadingProgress2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
            throw null;
        }
        loadingProgress2.setVisibility(8);
        WebView webView2 = controller.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView2.setVisibility(8);
        NestedScrollView scrollView2 = controller.scrollView;
        if (scrollView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        scrollView2.setVisibility(0);
        // state is a section number and is passed through unchanged: 1 gives the privacy policy,
        // and any other value gives the user agreement.
        controller.showAgreementContent(state);
    }

    /*
     * Type 1 shows the privacy policy, any other type the user agreement.
     * Each text is built once and then reused.
     */
    public final void showAgreementContent(int type) {
        NestedScrollView scrollView = this.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        // Resets the scroll position on every switch. Without it, moving from far down one text to
        // the other would open the second text part way through.
        scrollView.scrollTo(0, 0);
        // Only the exact value 1 selects the privacy policy. Values such as 0, 2 or -1 all fall
        // through to the user agreement below.
        if (type == 1) {
            // The large text is assembled only on the first request and then kept in the field for
            // as long as this activity instance lives. A recreated activity starts with null
            // caches and builds the text again.
            if (this.privacyPolicyText == null) {
                // Content is appended strictly in reading order. Headings go through the
                // CommonUtils helpers and body lines through plain append, so the styled runs and
                // the plain text interleave exactly as the sequence of calls dictates.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                CommonUtils.appendBoldLarge(sb, "青乐伴隐私政策\n\n");
                sb.append("更新日期：2026年7月15日\n");
                sb.append("生效日期：2026年7月15日\n\n");
                sb.append("欢迎您使用「青乐伴」产品及服务。青乐伴运营者示例公司（以下简称「我们」）非常重视用户的个人信息和隐私保护。我们将按照相关法律法规要求，采取相应安全保护措施，保护您的个人信息安全可控。请您在使用青乐伴前，仔细阅读并理解本《青乐伴隐私政策》（以下简称「本政策」）。\n\n");
                CommonUtils.appendBoldLarge(sb, "一、我们如何收集和使用您的个人信息\n\n");
                HashUtils.appendSection(sb, "为了向您提供青乐伴的基本功能及服务，我们会按照合法、正当、必要、诚信原则，收集和使用与功能相关的个人信息。若您拒绝提供某些必要信息，可能会导致相关功能无法实现，但不影响您使用其他不依赖该信息的功能。\n\n", sb, "1. 注册、登录与账号管理\n", "当您注册、登录青乐伴账号时，我们可能会收集您的以下信息：\n\n");
                sb.append("• 手机号码\n");
                sb.append("• 验证码信息\n");
                sb.append("• 账号昵称、头像\n");
                sb.append("收集这些信息是为了完成账号注册、登录验证、账号识别、账号安全保护及基础资料展示。\n\n");
                CommonUtils.appendBold(sb, "2. 内容发布、互动与展示\n");
                sb.append("当您使用发布内容、评论、回复、上传图片、编辑资料等功能时，我们会收集您主动提交的内容，包括：\n\n");
                sb.append("• 您发布的文字、图片、评论、回复等内容\n");
                sb.append("• 您主动填写的个人资料信息如昵称、头像等\n");
                sb.append("• 您进行点赞、举报等互动操作记录\n");
                sb.append("收集这些信息是为了实现内容发布、互动交流、内容展示、社区治理与纠纷处理。\n\n");
                CommonUtils.appendBold(sb, "3. 现金激励与微信收款\n");
                sb.append("当您参与平台现金激励活动并选择绑定微信收款时，在您主动授权同意后，我们可能会收集或处理以下信息：\n\n");
                sb.append("• 与您的青乐伴账号关联的微信 OpenID（用于识别收款账号）\n");
                sb.append("• 微信授权凭证及绑定状态\n");
                sb.append("• 与激励发放相关的金额、发放记录及确认状态\n");
                HashUtils.appendSection(sb, "收集或使用上述信息是为了完成微信收款账号绑定、向您发放现金激励及处理收款确认，仅在您主动使用相关功能时处理。若您不绑定微信收款账号，不影响您使用其他不依赖该功能的服务。\n\n", sb, "4. 消息通知与推送\n", "当您使用消息提醒、系统通知、内容互动提醒等功能时，我们可能会收集或接收与推送服务相关的信息，例如：\n\n");
                sb.append("• 设备标识信息\n");
                sb.append("• 消息推送标识（如 APNs Token、厂商 Push Token）\n");
                sb.append("• 通知开关状态\n");
                sb.append("收集或使用这些信息是为了向您发送必要的服务通知、互动提醒和安全通知。我们向您发送的推送通知均为与服务、互动及安全相关的功能型通知，不包含基于用户画像的个性化或定向营销类推送。您可通过关闭系统通知权限管理相关提醒。若您关闭通知权限，您可能无法及时收到相关提醒，但不影响您使用应用的其他基础功能。\n\n");
                CommonUtils.appendBold(sb, "5. 保障服务稳定与安全运行\n");
                sb.append("为了保障应用安全稳定运行、排查故障、优化性能、防范账号风险，我们可能会收集：\n\n");
                sb.append("• 设备信息（如设备型号、操作系统版本、应用版本）\n");
                sb.append("• 网络信息（如 IP 地址、网络类型）\n");
                sb.append("• 日志信息（如操作日志、服务日志、异常崩溃信息）\n");
                sb.append("该类信息主要用于安全保障、问题排查、性能分析及服务优化。\n\n");
                CommonUtils.appendBold(sb, "6. 内容展示与个性化推荐\n");
                sb.append("青乐伴当前版本在向您展示首页话题等内容时，主要采用按时间、热度或运营规则等方式进行通用排序与展示。随着产品迭代，我们可能基于您的浏览记录、互动行为等信息优化内容展示体验。上述推荐仅用于改善内容浏览体验，不用于向您发送个性化或定向营销类推送通知。\n\n");
                sb.append("您可随时通过 App 内【我 - 设置 - 隐私设置 - 个性化推荐】关闭个性化推荐。关闭后，我们将停止基于您的个人特征进行推荐，改为展示通用排序内容，不影响其他基础功能的使用。\n\n");
                CommonUtils.appendBold(sb, "7. 其他附加功能\n");
                sb.append("如果青乐伴未来向您提供照片/相册、相机、麦克风、存储、地理位置等附加功能，我们将在对应功能触发时，另行向您说明收集目的、使用场景，并在获得您的授权同意后再行收集和使用相关信息。您可以拒绝授权，不影响其他无关功能的使用。\n\n");
                CommonUtils.appendBoldLarge(sb, "二、我们如何使用权限\n\n");
                sb.append("为了实现相应功能，我们可能会申请以下系统权限。我们仅会在相关功能需要时申请，不会在首次启动时强制申请与当前功能无关的权限。\n\n");
                sb.append("• 通知权限：用于向您发送消息通知、互动提醒、系统公告等\n");
                sb.append("• 相册/存储权限：用于上传图片、保存图片等\n");
                sb.append("若您拒绝相关权限，仅会影响对应功能，不影响其他功能使用。\n\n");
                CommonUtils.appendBoldLarge(sb, "三、我们如何委托处理、共享、转让和公开披露您的个人信息\n\n");
                CommonUtils.appendBold(sb, "1. 委托处理\n");
                sb.append("为了实现部分功能，我们可能会委托第三方服务提供商提供技术支持，例如云存储、消息推送、短信验证、微信支付等相关服务等。我们会要求受托方按照法律法规及本政策要求处理您的个人信息。\n\n");
                CommonUtils.appendBold(sb, "2. 共享\n");
                sb.append("除以下情形外，我们不会向第三方共享您的个人信息：\n\n");
                sb.append("• 取得您的单独同意或授权\n");
                sb.append("• 为实现核心功能而向必要的第三方服务商提供\n");
                HashUtils.appendSection(sb, "• 根据法律法规、行政执法或司法要求提供\n", sb, "3. 转让\n", "如发生合并、分立、收购、资产转让等情形，涉及个人信息转让的，我们将依法告知您相关情况，并要求新的持有方继续受本政策约束。\n\n");
                CommonUtils.appendBold(sb, "4. 公开披露\n");
                sb.append("我们原则上不会公开披露您的个人信息；确需公开披露时，我们将依法取得您的同意或依据法律法规进行。\n\n");
                CommonUtils.appendBoldLarge(sb, "四、第三方服务说明\n\n");
                // The third-party section lists numbered entries. Each entry gives a name, a
                // provider, the kinds of data involved, a purpose and a link line; these link
                // lines are plain text that the view's auto-link mask can turn into tappable URLs.
                HashUtils.appendSection(sb, "为实现相应功能，青乐伴接入了第三方 SDK、云存储及相关技术服务。我们会在合法、正当、必要的范围内向第三方共享为实现功能所必需的信息，并要求其依法处理个人信息。就下列各项，我们向您明示其名称（或技术名称）、开发者、收集个人信息的大致类型、使用目的及隐私政策或合规说明链接；具体收集范围、处理规则及清单以各提供方在全国 SDK 管理服务平台及官方渠道的公示为准。\n\n", sb, "1. OPPO PUSH 客户端SDK（com.heytap.msp）\n", "• SDK 名称：OPPO PUSH 客户端SDK\n");
                sb.append("• 开发者：广东欢太科技有限公司\n");
                sb.append("• 收集信息范围：为实现消息推送，可能涉及设备标识信息（如 OAID、Android ID 等，以官方最新说明为准）、设备型号与操作系统版本、推送通道注册标识（如 RegId）、网络状态与类型等。\n");
                sb.append("• 使用目的：在 OPPO、realme、一加等品牌设备上使用厂商通道向您投递通知、互动提醒及必要的安全类消息。\n");
                sb.append("• SDK 隐私政策链接：https://open.oppomobile.com/new/developmentDoc/info?id=11228\n");
                CommonUtils.appendBold(sb, "2. vivo PUSH-SDK（com.vivo.push）\n");
                sb.append("• SDK 名称：vivo推送SDK\n");
                sb.append("• 开发者：维沃移动通信有限公司\n");
                sb.append("• 收集信息范围：为实现消息推送，可能涉及设备标识信息、设备型号与操作系统版本、推送服务注册标识、网络信息等（以官方最新说明为准）。\n");
                sb.append("• 使用目的：在 vivo、iQOO 等品牌设备上使用厂商通道向您投递通知、互动提醒及必要的安全类消息。\n");
                sb.append("• SDK 隐私政策链接：https://dev.vivo.com.cn/documentCenter/doc/366\n");
                CommonUtils.appendBold(sb, "3. 性能加速库（com.huawei.hms.stats）\n");
                sb.append("• SDK 名称：性能加速库\n");
                sb.append("• 开发者：华为软件技术有限公司\n");
                sb.append("• 收集信息范围：为实现统计与性能相关能力，可能涉及设备与应用运行状态、日志与统计类信息等（以官方最新说明为准）。\n");
                sb.append("• 使用目的：用于应用运行统计、性能监测与体验优化。\n");
                HashUtils.appendSection(sb, "• SDK 隐私政策链接：https://developer.huawei.com/consumer/cn/doc/development/graphics-Guides/sdk-data-security-0000001050700772\n", sb, "4. 华为推送服务 SDK（com.huawei.hms.push）\n", "• SDK 名称：华为推送服务 SDK（Push Kit）\n");
                sb.append("• 开发者：华为软件技术有限公司\n");
                sb.append("• 收集信息范围：为实现消息推送，可能涉及应用基本信息、设备标识符、设备硬件信息、系统基本信息与设置、网络信息、应用列表等（以官方最新说明为准）。\n");
                sb.append("• 使用目的：在华为品牌设备上使用厂商通道向您投递通知、互动提醒及必要的安全类消息。\n");
                sb.append("• SDK 隐私政策链接：https://developer.huawei.com/consumer/cn/doc/development/HMSCore-Guides/sdk-data-security-0000001050042177\n");
                CommonUtils.appendBold(sb, "5. 荣耀推送服务 SDK（com.hihonor.push.sdk）\n");
                sb.append("• SDK 名称：荣耀推送SDK\n");
                sb.append("• 开发者：深圳荣耀软件技术有限公司\n");
                sb.append("• 收集信息范围：为实现消息推送，可能涉及设备标识符（如相关 UDID、OAID 等）、设备型号、系统版本、网络连接方式、运营商信息、IP 地址等（以官方最新说明为准）。\n");
                sb.append("• 使用目的：在荣耀品牌设备上使用厂商通道向您投递通知、互动提醒及必要的安全类消息。\n");
                sb.append("• SDK 隐私政策链接：https://agreement.itsec.hihonor.com/asm/agrFile/getHtmlFile?agrNo=1114&branchId=0&country=cn&langCode=zh-cn\n");
                CommonUtils.appendBold(sb, "6. 小米推送 SDK（com.xiaomi.mipush.sdk）\n");
                sb.append("• SDK 名称：小米推送 SDK（MiPush）\n");
                sb.append("• 开发者：北京小米移动软件有限公司\n");
                sb.append("• 收集信息范围：为实现消息推送，可能涉及应用包名与版本、设备厂商与型号、操作系统版本、设备归属地与运营商、网络与通知设置、推送相关事件与消息数据等（以官方最新说明为准）。\n");
                sb.append("• 使用目的：在小米、Redmi 等品牌设备上使用厂商通道向您投递通知、互动提醒及必要的安全类消息。\n");
                HashUtils.appendSection(sb, "• SDK 隐私政策链接：https://dev.mi.com/xiaomihyperos/documentation/detail?pId=1819\n", sb, "7. 苹果推送通知服务（APNs）\n", "• 服务名称：Apple Push Notification service（APNs）\n");
                sb.append("• 开发者：Apple Inc.（苹果公司）\n");
                sb.append("• 收集信息范围：为实现推送，Apple 侧可能处理与设备令牌（device token）、网络传输与投递状态相关的信息（以 Apple 官方最新说明为准）。\n");
                sb.append("• 使用目的：在苹果生态终端上投递消息通知（如您使用青乐伴 iOS 客户端或同类形态产品）。\n");
                sb.append("• 隐私政策链接：https://www.apple.com/legal/privacy/\n");
                CommonUtils.appendBold(sb, "8. 阿里云对象存储服务（OSS）\n");
                sb.append("• 服务名称：阿里云对象存储服务（Object Storage Service，OSS）\n");
                sb.append("• 开发者：阿里云计算有限公司\n");
                sb.append("• 收集信息范围：为实现图片等内容上传与访问，我们可能向阿里云传输您主动选择的文件数据，以及与服务请求相关的网络与访问日志等信息（以阿里云最新说明为准）。本应用客户端通过安全网络请求与 OSS 交互；请您知悉，个人信息的委托处理规则仍以阿里云公示为准。\n");
                sb.append("• 使用目的：存储与分发您上传的图片等内容资源。\n");
                sb.append("• 合规说明链接：https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud201902141711_54837.html\n");
                CommonUtils.appendBold(sb, "9. 微信开放平台 SDK 及微信支付服务\n");
                sb.append("• SDK / 服务名称：微信 Open SDK（com.tencent.mm.opensdk）、微信支付（商家转账到零钱等相关服务）\n");
                sb.append("• 开发者：深圳市腾讯计算机系统有限公司 / 财付通支付科技有限公司\n");
                sb.append("• 收集信息范围：在您主动使用微信授权绑定、微信收款确认、分享至微信等功能时，可能涉及设备信息、授权凭证（code）、与微信账号关联的 OpenID、分享内容信息，以及为实现收款所必要的转账状态信息等（以微信官方最新说明为准）。\n");
                sb.append("• 使用目的：用于绑定微信收款账号、调起微信确认现金激励收款、将内容分享至微信好友或朋友圈。\n");
                HashUtils.appendSection(sb, "• SDK / 服务隐私政策链接：https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8；https://www.tenpay.com/v3/helpcenter/open/privacy.shtml\n", sb, "10. 短信验证码相关服务说明\n", "• 本应用客户端未以独立 SDK 形式集成「短信」类第三方 SDK。为完成注册、登录等身份校验，我们可能通过服务端调用具备资质的云通信或运营商通道向您发送短信验证码。\n");
                sb.append("• 可能涉及的信息类型：手机号码、短信发送与投递状态等为实现验证所必要的信息。\n");
                sb.append("• 使用目的：向您发送验证码、完成身份校验与安全风控。\n");
                sb.append("• 该等通道服务由具体合作的服务商及/或运营商提供，其处理规则以该等主体公示的隐私政策、用户协议及合规说明为准（包括但不限于基础电信运营商及云通信服务商在官方网站公布的隐私政策）。\n");
                CommonUtils.appendBold(sb, "11. 本机号码认证\n");
                sb.append("• 同意隐私政策后，未登录时可能初始化 SDK、检查环境和预取号，以减少等待；预取号不等于登录授权，也不会让青乐伴取得完整手机号或创建账号。您阅读授权页协议并点击“同意并登录/注册”后，服务端才校验认证凭证、获取手机号并登录/注册。您可选择短信验证码或继续使用允许游客访问的功能。\n");
                sb.append("• 阿里云号码认证 SDK（阿里巴巴云计算（北京）有限公司）：用于预取号和本机号码认证，涉及网络类型、IP 地址、设备制造商、型号、手机操作系统、SIM 卡状态及运营商类型，认证时可能切换 Wi-Fi 与蜂窝网络通道。\n");
                sb.append("https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud202112211045_86198.html\n");
                sb.append("• 中移互联网移动认证（中移互联网有限公司）：涉及网络类型、网络地址、运营商、本机手机号、SIM 卡状态、设备类型、操作系统及厂商。\n");
                sb.append("https://wap.cmpassport.com/resources/html/contract.html\n");
                sb.append("• 中国联通手机号一键登录（中国联合网络通信集团有限公司）：涉及网络类型、网络地址、运营商、本机手机号、设备类型、操作系统及厂商。\n");
                sb.append("https://msv6.wosms.cn/html/oauth/protocol2.html\n");
                sb.append("• 天翼账号认证 SDK（天翼数字生活科技有限公司）：涉及注册或本机手机号、网络连接类型与状态、网络地址、运营商、设备类型、厂商及操作系统版本。\n");
                sb.append("https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=\n");
                sb.append("• 三家运营商组件按当前 SIM 卡及网络环境提供相应号码认证。实际处理范围以系统、运营商及相应功能为限；手机号、登录状态及邀请码按本政策的账号管理与保存规则处理，邀请码仅用于新账号邀请关系及活动规则处理。\n\n");
                CommonUtils.appendBold(sb, "12. 腾讯 Bugly 崩溃监控 SDK（com.tencent.bugly）\n");
                sb.append("• 提供方：深圳市腾讯计算机系统有限公司\n");
                sb.append("• 使用目的：在您同意本政策后，收集和分析 Android 客户端闪退、无响应等异常，帮助我们定位和修复问题。\n");
                sb.append("• 可能涉及的信息类型：异常日志和调用堆栈、应用版本和进程状态、设备型号、系统版本、设备运行状态和网络状态；登录时可能关联青乐伴内部账号标识，便于核对故障。\n");
                sb.append("• SDK 隐私政策：https://privacy.qq.com/document/preview/4e23190d4ff04bd99e6ea89e0773a74f\n\n");
                CommonUtils.appendBoldLarge(sb, "五、我们如何存储您的个人信息\n\n");
                sb.append("我们将在实现本政策所述目的所必需的期限内保存您的个人信息，法律法规另有规定的除外。超过保存期限后，我们会依法删除或进行匿名化处理。\n\n");
                sb.append("原则上，我们在中华人民共和国境内收集和产生的个人信息，将存储于中华人民共和国境内。\n\n");
                CommonUtils.appendBoldLarge(sb, "六、我们如何保护您的个人信息\n\n");
                sb.append("我们会采取合理可行的安全措施保护您的个人信息，包括但不限于访问控制、传输加密、日志审计、权限管理及必要的安全防护机制，以降低信息被泄露、篡改、丢失或被未经授权访问的风险。\n\n");
                sb.append("但请您理解，互联网环境并非绝对安全，我们将尽力保障您发送给我们的信息安全。\n\n");
                CommonUtils.appendBoldLarge(sb, "七、您的权利\n\n");
                sb.append("按照相关法律法规，您对您的个人信息享有以下权利：\n\n");
                CommonUtils.appendBold(sb, "查阅、更正您的个人信息\n");
                sb.append("您可以通过青乐伴应用内相关页面查阅、更正您的账号资料及部分信息。\n\n");
                CommonUtils.appendBold(sb, "删除您的个人信息\n");
                HashUtils.appendSection(sb, "在符合法律法规规定的情形下，您可以申请删除您的个人信息。\n\n", sb, "注销账号\n", "您可以通过应用内路径【我 - 设置 - 账号安全 - 注销账号】申请注销账号，或通过本政策载明的联系方式与我们联系。注销完成后，我们将依法删除或匿名化处理您的相关个人信息，但法律法规另有规定的除外。\n\n");
                CommonUtils.appendBold(sb, "关闭个性化推荐\n");
                sb.append("您可以通过应用内路径【我 - 设置 - 隐私设置 - 个性化推荐】关闭个性化推荐服务。\n\n");
                CommonUtils.appendBold(sb, "撤回同意\n");
                HashUtils.appendSection(sb, "对于基于授权同意处理的个人信息，您可以通过关闭系统权限、关闭个性化推荐、停用相关功能或联系我们的方式撤回同意。撤回同意不会影响撤回前基于您同意已进行的处理活动的合法性。\n\n", sb, "获取解释和投诉举报\n", "如您对本政策或个人信息保护相关事宜有疑问、意见或投诉，可通过本政策载明的联系方式与我们联系。\n\n");
                CommonUtils.appendBoldLarge(sb, "八、儿童个人信息保护规则\n\n");
                sb.append("我们非常重视对儿童个人信息的保护。本规则适用于不满 14 周岁的儿童（以下简称「儿童」）。青乐伴主要面向年满 14 周岁的用户提供服务。\n\n");
                CommonUtils.appendBold(sb, "1. 收集使用原则\n");
                HashUtils.appendSection(sb, "我们不会主动面向儿童推广服务，也不会明知故犯收集儿童的个人信息。儿童不应在未取得监护人同意的情况下自行注册或使用青乐伴。若儿童使用本服务，应由监护人陪同阅读本政策及本规则，并在取得监护人同意后，在监护人指导、监督下使用。\n\n", sb, "2. 可能涉及的信息类型\n", "在监护人同意并指导儿童使用本服务的情形下，我们可能收集与功能相关的必要信息，包括：\n\n");
                sb.append("• 手机号码、验证码信息（用于账号注册、登录及安全校验）\n");
                sb.append("• 账号昵称、头像等基础资料\n");
                sb.append("• 儿童主动发布或参与互动的文字、图片、评论、回复等内容\n");
                sb.append("• 设备标识信息、网络信息、操作日志等保障服务安全运行所必要的信息\n");
                CommonUtils.appendBold(sb, "3. 信息的使用目的\n");
                sb.append("我们收集和使用上述信息，仅用于向儿童提供注册登录、内容展示、互动交流、消息提醒及安全保障等核心功能，不会超出前述目的进行处理，也不会将儿童个人信息用于与提供服务无关的营销推广。\n\n");
                CommonUtils.appendBold(sb, "4. 信息的存储与保护\n");
                HashUtils.appendSection(sb, "儿童的个人信息原则上在中华人民共和国境内存储。我们会在实现处理目的所必需的期限内保存相关信息，法律法规另有规定的除外；超过保存期限后，我们将依法删除或进行匿名化处理。我们采取与本政策第六条相同的安全保护措施，保护儿童个人信息安全。\n\n", sb, "5. 委托处理与共享\n", "为实现核心功能，我们可能委托云存储、消息推送、短信验证、微信支付等第三方服务商处理相关信息，并要求其按照法律法规及本政策要求保护儿童个人信息。除法律法规另有规定，或取得监护人单独同意外，我们不会向第三方共享儿童个人信息。\n\n");
                CommonUtils.appendBold(sb, "6. 监护人的权利\n");
                sb.append("作为儿童的监护人，您有权代表儿童行使以下权利：\n\n");
                sb.append("• 查阅、复制儿童个人信息\n");
                sb.append("• 更正、补充儿童个人信息\n");
                sb.append("• 删除儿童个人信息\n");
                sb.append("• 撤回对儿童个人信息处理的同意\n");
                sb.append("• 申请注销儿童账号\n");
                sb.append("您可通过本政策载明的联系方式与我们联系。我们将在核实您的监护人身份后，于合理期限内处理您的请求。\n\n");
                CommonUtils.appendBold(sb, "7. 未经同意收集的处理\n");
                sb.append("如您（或监护人）认为我们在未获监护人同意的情况下收集了儿童个人信息，请及时通过本政策载明的联系方式与我们联系。经核实后，我们将依法尽快删除相关信息，并视情况限制或终止向相关账号提供服务。\n\n");
                CommonUtils.appendBoldLarge(sb, "九、未成年人保护\n\n");
                sb.append("若您为已满 14 周岁但未满 18 周岁的未成年人，建议您在监护人陪同、指导下阅读本政策，并在取得监护人同意后使用青乐伴相关服务。\n\n");
                sb.append("若您是儿童的监护人，请履行监护职责，指导儿童正确、健康地使用网络服务，并妥善保管账号与验证码信息。\n\n");
                sb.append("我们重视未成年人个人信息保护。关于不满 14 周岁儿童个人信息的处理规则，请参见本政策第八条；关于查阅、更正、删除等权利行使方式，请参见本政策第七条规定。\n\n");
                CommonUtils.appendBoldLarge(sb, "十、本政策的更新\n\n");
                sb.append("我们可能根据产品功能变化、法律法规要求或运营需要对本政策进行更新。若更新将导致您的权利产生重大变化，我们会以适当方式提示您查阅更新后的内容。更新后的政策在公布或指定日期生效。\n\n");
                CommonUtils.appendBoldLarge(sb, "十一、联系我们\n\n");
                HashUtils.appendSection(sb, "如您对本政策或个人信息保护事宜有任何疑问、意见或投诉举报，可通过以下方式联系我们：\n\n", sb, "运营者名称：", "示例公司\n");
                CommonUtils.appendBold(sb, "联系邮箱：");
                sb.append("support@app.example\n");
                CommonUtils.appendBold(sb, "联系地址：");
                sb.append("示例市示例路1号\n");
                sb.append("我们将在收到您的反馈后，于合理期限内处理并回复。\n\n");
                // The field is assigned only after the whole text has been built. If any append
                // step throws, the cache stays null and the next call starts again from an empty
                // builder instead of reusing half a document.
                this.privacyPolicyText = sb;
            }
            // Each call hands the same cached builder to the view, so switching back to this tab
            // costs no rebuilding.
            TextView textView = this.contentTextView;
            if (textView != null) {
                textView.setText(this.privacyPolicyText);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
                throw null;
            }
        }
        // This branch handles every type other than 1 and caches the user agreement text in
        // privacyText.
        if (this.privacyText == null) {
            // One dispatcher is created per build and passed to each appendPrivacyLink call in the
            // agreement, so every inline reference to the privacy policy shares the same handler
            // instance.
            ActionDispatcher dispatcher = new ActionDispatcher(2, this);
            SpannableStringBuilder sb2 = new SpannableStringBuilder();
            CommonUtils.appendBoldLarge(sb2, "青乐伴用户服务协议\n\n");
            sb2.append("更新日期：2026年7月15日\n");
            sb2.append("生效日期：2026年7月15日\n\n");
            sb2.append("欢迎您使用「青乐伴」产品及服务。\n\n");
            sb2.append("本《青乐伴用户服务协议》（以下简称「本协议」）由「青乐伴」产品及服务的运营者示例公司（以下简称「我们」或「青乐伴」）与使用青乐伴产品及服务的用户（以下简称「您」或「用户」）共同缔结。\n\n");
            sb2.append("请您在注册、登录、使用青乐伴服务前，认真阅读并充分理解本协议全部内容，特别是涉及免责或责任限制、服务变更、中止或终止、用户行为规范、争议解决等条款。您勾选同意、注册、登录、使用青乐伴服务，即视为您已阅读、理解并同意接受本协议全部内容。若您不同意本协议的任何内容，请勿注册、登录或使用青乐伴服务。\n\n");
            CommonUtils.appendBoldLarge(sb2, "一、协议的范围与更新\n\n");
            CommonUtils.appendBold(sb2, "1.1 协议范围\n");
            sb2.append("本协议适用于您使用青乐伴网站、应用程序、相关小程序、H5 页面以及随技术发展出现的新形态向您提供的各项产品和服务。\n\n");
            CommonUtils.appendBold(sb2, "1.2 协议组成\n");
            sb2.append("本协议内容同时包括：\n\n");
            sb2.append("• 本协议正文；\n");
            sb2.append("• ");
            // The link is appended in the middle of a sentence, so the text around it (the bullet
            // before it and the punctuation after it) is appended in separate calls. Reordering
            // these calls would move the link within the sentence.
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("；\n");
            sb2.append("• 与具体功能、活动、服务相关的单独规则、页面提示、公告、说明等。\n");
            HashUtils.appendSection(sb2, "上述内容一经正式发布，即为本协议不可分割的组成部分，与本协议正文具有同等法律效力。\n\n", sb2, "1.3 协议更新\n", "我们有权根据法律法规变化、产品功能调整、运营管理需要等情况对本协议进行更新。更新后的协议将在应用内、官网页面或其他合理方式进行公布。\n\n");
            sb2.append("如更新内容对您的权利义务产生重大影响，我们将通过适当方式提示您。更新后的协议自公布之日或载明的生效日期起生效。您在协议更新后继续使用青乐伴服务的，视为您接受更新后的协议；如您不同意更新后的协议，应停止使用相关服务。\n\n");
            CommonUtils.appendBoldLarge(sb2, "二、账号注册、登录与使用\n\n");
            CommonUtils.appendBold(sb2, "2.1 账号获取\n");
            // The sentence is split around the link: the text before it, then the link, then the
            // rest of the sentence in the following append.
            sb2.append("您可以通过手机号码及短信验证码等方式注册、登录青乐伴账号。您理解并同意，为实现账号注册、登录、身份识别、安全校验等功能，我们可能根据");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("处理您的相关信息。\n\n");
            sb2.append("您也可选择由阿里云及当前 SIM 卡运营商支持的本机号码一键登录/注册。请先阅读本协议、隐私政策及授权页中的运营商条款；点击“同意并登录/注册”后，我们校验认证凭证并取得手机号，已有账号直接登录，未注册号码创建账号。邀请码选填，仅新账号注册时生效；也可选择其他手机号短信验证码登录/注册。\n\n");
            CommonUtils.appendBold(sb2, "2.2 账号使用资格\n");
            sb2.append("您确认，您具备与您行为相适应的民事行为能力，且年满 14 周岁。青乐伴主要面向年满 14 周岁的用户提供服务；不满 14 周岁的儿童不应在未取得监护人同意的情况下自行注册或使用青乐伴服务。\n\n");
            sb2.append("若您为已满 14 周岁但未满 18 周岁的未成年人，应在监护人监护、指导下阅读本协议，并在取得监护人同意后使用青乐伴服务。关于不满 14 周岁儿童个人信息的处理规则，请参见");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            HashUtils.appendSection(sb2, "第八条「儿童个人信息保护规则」。\n\n", sb2, "2.3 注册信息真实合法\n", "您应当保证注册信息及后续提交的信息真实、合法、有效，不得冒用他人身份，不得使用违法、违规、侵犯他人权益或易引发误认的信息注册或使用账号。\n\n");
            CommonUtils.appendBold(sb2, "2.4 账号安全\n");
            sb2.append("您应妥善保管您的账号信息，并对您账号下发生的行为承担相应责任。\n\n");
            sb2.append("如您发现账号存在异常登录、被盗用或其他安全风险，应及时通过平台公示的联系方式通知我们。因您自身保管不善、主动泄露、转借账号、点击不明链接、相信他人代操作等原因导致的损失，由您自行承担相应责任；法律另有规定的除外。\n\n");
            CommonUtils.appendBold(sb2, "2.5 账号归属与限制\n");
            sb2.append("青乐伴账号的所有权归我们所有，用户依法享有在符合本协议约定前提下的使用权。未经我们书面同意，您不得以任何方式赠与、出租、出借、转让、售卖、许可他人使用您的账号，也不得通过买卖账号、共享验证码、批量注册等方式扰乱平台秩序。\n\n");
            CommonUtils.appendBold(sb2, "2.6 账号异常处理\n");
            sb2.append("如我们有合理理由认为您的账号存在安全风险、异常使用、违规操作、被投诉举报、涉嫌违法违规等情形，我们有权视情况采取要求验证身份、限制部分功能、暂停使用、冻结账号、注销账号等措施。\n\n");
            CommonUtils.appendBoldLarge(sb2, "三、服务内容\n\n");
            CommonUtils.appendBold(sb2, "3.1 服务内容\n");
            sb2.append("青乐伴是一款围绕话题交流、内容发布、互动讨论等场景向用户提供相关功能与服务的产品。具体服务内容以青乐伴实际提供并向您展示的功能为准。\n\n");
            CommonUtils.appendBold(sb2, "3.2 服务调整\n");
            sb2.append("我们有权根据产品运营情况、法律法规要求、用户体验优化、系统安全维护等需要，对服务内容、功能设置、页面展示、交互形式、收费模式（如未来上线）等进行调整、中止或终止。\n\n");
            CommonUtils.appendBold(sb2, "3.3 第三方服务\n");
            HashUtils.appendSection(sb2, "为实现部分功能，青乐伴可能接入第三方服务（包括但不限于微信支付、微信开放平台相关能力）。第三方服务由相应第三方提供。您在使用第三方服务时，除遵守本协议外，还应遵守第三方的服务规则、用户协议或隐私政策。\n\n", sb2, "3.4 内容展示\n", "青乐伴向您展示内容时，主要采用按时间、热度或运营规则等方式；随着产品迭代，也可能基于浏览与互动行为优化展示。您可随时通过 App 内【我 - 设置 - 隐私设置 - 个性化推荐】关闭个性化推荐；关闭后将展示通用排序内容，不影响其他基础功能。具体规则以《青乐伴隐私政策》为准。\n\n");
            CommonUtils.appendBold(sb2, "3.5 消息通知\n");
            sb2.append("我们可能向您发送与服务、互动及安全相关的功能型通知，不包含基于用户画像的个性化或定向营销类推送。您可通过系统通知权限进行管理，具体以");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            HashUtils.appendSection(sb2, "为准。\n\n", sb2, "3.6 现金激励与微信收款\n", "青乐伴可能不定期开展现金激励、活动奖励等运营活动。相关活动的参与条件、奖励标准、发放节奏、有效期限等以活动页面、系统提示或运营规则为准。平台有权根据运营需要调整、中止或终止相关活动，但法律法规另有规定的除外。\n\n");
            sb2.append("如活动支持通过微信收款，您需在自愿的前提下完成微信授权绑定。绑定后，我们可能依据");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("处理与收款相关的必要信息（如微信 OpenID、授权凭证、发放与确认状态等）。您理解并同意：\n\n");
            sb2.append("• 是否参与活动及是否绑定微信收款由您自行决定；不绑定不影响您使用其他不依赖该功能的服务；\n");
            sb2.append("• 现金激励的到账可能需您在微信侧完成确认或按第三方规则完成相应操作，逾期未确认可能导致奖励失效或无法到账，具体以微信及活动规则为准；\n");
            sb2.append("• 您不得通过虚假身份、作弊刷量、批量注册、买卖账号、不正当手段套取激励或以其他扰乱平台秩序的方式获取奖励；一经发现，我们有权取消奖励、追回已发放权益，并依本协议采取相应治理措施；\n");
            sb2.append("• 因您未绑定收款账号、未及时确认收款、微信账号异常、第三方服务故障、监管或风控要求等原因导致奖励延迟、失败或无法发放的，我们将在合理范围内协助处理，但不因此承担额外赔偿责任。\n");
            CommonUtils.appendBoldLarge(sb2, "四、用户行为规范\n\n");
            CommonUtils.appendBold(sb2, "4.1 合法使用\n");
            sb2.append("您在使用青乐伴服务时，应当遵守中华人民共和国法律法规及公序良俗，不得利用青乐伴从事任何违法违规活动，不得侵害国家利益、社会公共利益、平台利益或他人合法权益。\n\n");
            CommonUtils.appendBold(sb2, "4.2 禁止发布或传播的内容\n");
            sb2.append("您不得制作、复制、发布、传播、存储或以其他方式利用青乐伴处理下列内容，包括但不限于：\n\n");
            sb2.append("• 违反宪法确定的基本原则的；\n");
            sb2.append("• 危害国家安全、泄露国家秘密、颠覆国家政权、破坏国家统一的；\n");
            sb2.append("• 损害国家荣誉和利益的；\n");
            sb2.append("• 煽动民族仇恨、民族歧视，破坏民族团结的；\n");
            sb2.append("• 破坏国家宗教政策，宣扬邪教、封建迷信的；\n");
            sb2.append("• 散布谣言、虚假信息，扰乱经济秩序或社会秩序的；\n");
            sb2.append("• 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n");
            sb2.append("• 侮辱、诽谤、骚扰、威胁他人，侵害他人名誉、隐私、肖像、知识产权及其他合法权益的；\n");
            sb2.append("• 含有违法广告、引流、刷量、作弊、诈骗、传销、赌博、网络黑灰产等内容的；\n");
            sb2.append("• 含有恶意营销、批量发布、重复灌水、诱导互动、恶意举报、恶意拉群、站外导流等扰乱平台秩序内容的；\n");
            HashUtils.appendSection(sb2, "• 含有法律法规、监管政策或平台规则禁止的其他内容。\n", sb2, "4.3 禁止实施的行为\n", "您不得实施以下行为，包括但不限于：\n\n");
            sb2.append("• 利用技术手段干扰、破坏、攻击平台正常运行；\n");
            sb2.append("• 爬取、抓取、批量复制、镜像、反向工程、反编译、反汇编平台内容、数据或代码；\n");
            sb2.append("• 使用外挂、脚本、机器人程序、批量注册工具或其他不正当方式使用服务；\n");
            sb2.append("• 伪造数据、虚构身份、冒充他人、组织刷赞刷评刷量；\n");
            sb2.append("• 通过异常方式获取、出售、交易平台账号、验证码、权限、虚拟权益或其他平台资源；\n");
            sb2.append("• 以任何方式规避平台审核、风控、治理措施；\n");
            sb2.append("• 其他损害平台正常运营秩序或他人合法权益的行为。\n");
            CommonUtils.appendBold(sb2, "4.4 用户对自身行为负责\n");
            sb2.append("您应对您在青乐伴发布、上传、评论、回复、转发、保存、删除等行为及其后果独立承担责任。因您行为引发的投诉、索赔、诉讼、行政处罚或其他法律责任，由您自行承担；如因此给青乐伴或第三方造成损失的，您还应依法赔偿。\n\n");
            CommonUtils.appendBoldLarge(sb2, "五、用户内容与知识产权\n\n");
            CommonUtils.appendBold(sb2, "5.1 平台知识产权\n");
            sb2.append("青乐伴产品及服务中由我们提供的内容，包括但不限于软件、程序、界面设计、版面布局、图文、标识、商标、商业名称、技术文档及其他相关内容，其知识产权及相关合法权益归我们或相关权利人所有。未经我们或相关权利人书面许可，您不得擅自使用、复制、修改、传播、出版、展示或用于商业用途。\n\n");
            CommonUtils.appendBold(sb2, "5.2 用户内容权利归属\n");
            HashUtils.appendSection(sb2, "您在青乐伴发布、上传、提交的文字、图片、评论、回复等内容，其知识产权原则上仍归您或依法享有权利的权利人所有。但您应保证，您对该等内容拥有合法、完整、充分的权利，或已经取得必要授权，不侵犯任何第三方合法权益。\n\n", sb2, "5.3 用户内容授权\n", "为实现青乐伴服务之目的，您同意授予我们一项全球范围内、非独占、可转授权、可分许可、免费的使用许可，使我们可以在提供产品及服务所必需的范围内，对您发布的内容进行存储、使用、复制、编辑、展示、传播、推荐、审核、处置、维权、取证及其他与服务运营相关的合理使用。该授权不改变您对原始内容所享有的合法权利，也不意味着我们对您的内容承担任何必须传播或持续展示的义务。\n\n");
            CommonUtils.appendBold(sb2, "5.4 内容处理权\n");
            sb2.append("如我们发现或收到他人投诉举报称您发布的内容涉嫌违法违规、侵权、失实、不当，或违反本协议、平台规则，我们有权独立判断并采取删除、屏蔽、折叠、限制展示、限制互动、下架、断开链接、保留证据、向相关主管机关报告等措施。\n\n");
            CommonUtils.appendBold(sb2, "5.5 侵权投诉\n");
            sb2.append("如您认为平台内相关内容侵犯您的合法权益，您可按照平台公示的方式提交通知材料。我们将在收到有效材料后依法处理。\n\n");
            CommonUtils.appendBoldLarge(sb2, "六、平台治理与违规处理\n\n");
            CommonUtils.appendBold(sb2, "6.1 平台治理权\n");
            sb2.append("为维护平台秩序、保障用户体验与合法权益，我们有权对用户行为及内容进行审核、巡查、风控识别和治理处置。平台的审核、巡查、处置不代表我们对全部内容进行实时、全面审查，也不构成对任何内容的认可或担保。\n\n");
            CommonUtils.appendBold(sb2, "6.2 违规处理措施\n");
            sb2.append("如您违反法律法规、本协议或平台规则，我们有权单独或并行采取以下措施：\n\n");
            sb2.append("• 提醒、警告；\n");
            sb2.append("• 删除、屏蔽、限制展示相关内容；\n");
            sb2.append("• 限制评论、回复、发布、私信、登录等部分功能；\n");
            sb2.append("• 短期或长期禁言；\n");
            sb2.append("• 暂停或终止账号使用；\n");
            sb2.append("• 注销账号；\n");
            sb2.append("• 保留相关记录并向监管机关、司法机关报告；\n");
            sb2.append("• 依法追究您的法律责任。\n");
            CommonUtils.appendBold(sb2, "6.3 申诉\n");
            sb2.append("若您对处理结果有异议，可通过平台公示路径或本协议载明的联系方式进行申诉。我们将在核实相关情况后依法依规处理。\n\n");
            CommonUtils.appendBoldLarge(sb2, "七、隐私保护与个人信息处理\n\n");
            // This paragraph references the policy several times. Each mention is its own
            // appendPrivacyLink call placed between plain fragments, so each mention is a separate
            // link.
            sb2.append("我们重视对您的个人信息和隐私的保护。我们将按照");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("的约定处理您的个人信息。");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("是本协议的重要组成部分，与本协议具有同等法律效力。若本协议与");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("就个人信息处理事项的约定不一致，以");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("为准。\n\n");
            sb2.append("关于消息通知、儿童个人信息保护等事项的具体规则，请参见");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            sb2.append("相关章节。\n\n");
            CommonUtils.appendBoldLarge(sb2, "八、未成年人保护\n\n");
            CommonUtils.appendBold(sb2, "8.1 服务对象说明\n");
            sb2.append("青乐伴主要面向年满 14 周岁的用户。不满 14 周岁的儿童须在监护人同意并指导、监督下使用本服务，且不应自行注册账号。\n\n");
            CommonUtils.appendBold(sb2, "8.2 监护人责任\n");
            sb2.append("若您为已满 14 周岁但未满 18 周岁的未成年人，您应在监护人陪同、指导下阅读并同意本协议，并在取得监护人同意后使用青乐伴服务。监护人应当履行对未成年人的监护职责，合理引导未成年人文明、健康使用网络服务，并妥善保管账号与验证码信息。\n\n");
            CommonUtils.appendBold(sb2, "8.3 儿童个人信息\n");
            sb2.append("关于不满 14 周岁儿童个人信息的收集、使用、存储、共享及监护人权利行使方式，以");
            CommonUtils.appendPrivacyLink(sb2, this, dispatcher);
            HashUtils.appendSection(sb2, "第八条「儿童个人信息保护规则」为准。\n\n", sb2, "8.4 未成年人违规处理\n", "如我们发现未成年人用户存在违反法律法规、本协议或不适宜其年龄阶段的行为或内容，我们有权采取限制功能、暂停服务、联系监护人等合理措施。如发现在未获监护人同意的情况下收集了儿童个人信息，我们将依法核实并处理。\n\n");
            CommonUtils.appendBoldLarge(sb2, "九、服务中断、变更、终止\n\n");
            CommonUtils.appendBold(sb2, "9.1 服务中断或异常\n");
            sb2.append("您理解并同意，青乐伴服务可能因下列原因出现中断、延迟、异常、无法访问或部分功能受限：\n\n");
            sb2.append("• 系统维护、升级、迁移；\n");
            sb2.append("• 网络故障、通信线路问题；\n");
            sb2.append("• 第三方服务故障；\n");
            sb2.append("• 病毒、木马、黑客攻击、系统漏洞；\n");
            sb2.append("• 不可抗力或其他我们无法合理控制的情形。\n");
            sb2.append("在法律法规允许范围内，对于前述情形导致的损失，我们将在合理范围内尽力减少影响，但不承担由此产生的额外赔偿责任。\n\n");
            CommonUtils.appendBold(sb2, "9.2 服务终止\n");
            sb2.append("在以下情形下，我们有权中止或终止向您提供全部或部分服务：\n\n");
            sb2.append("• 您违反法律法规、本协议或平台规则；\n");
            sb2.append("• 您提供虚假信息、冒用他人身份；\n");
            sb2.append("• 您的行为危害平台安全、秩序或他人合法权益；\n");
            sb2.append("• 根据监管要求、司法要求或行政命令需要终止；\n");
            sb2.append("• 其他依法或依约可以终止服务的情形。\n");
            CommonUtils.appendBoldLarge(sb2, "十、免责声明\n\n");
            CommonUtils.appendBold(sb2, "10.1 用户内容免责\n");
            sb2.append("青乐伴中的用户内容由用户自行发布并负责，其观点、立场、真实性、准确性、完整性由发布者自行承担。除法律法规另有规定外，青乐伴不对用户内容的真实性、合法性、准确性作任何明示或默示担保。\n\n");
            CommonUtils.appendBold(sb2, "10.2 第三方原因免责\n");
            HashUtils.appendSection(sb2, "因第三方服务、网络环境、通信故障、终端设备问题、系统兼容性问题、监管要求、不可抗力等非因我们故意或重大过失导致的服务异常、数据延迟、中断或其他损失，我们将在法律法规允许范围内免责或在合理范围内承担责任。\n\n", sb2, "10.3 风险自担\n", "您理解互联网服务存在一定风险。您应自行判断相关内容和信息，并自行承担因使用服务而产生的相应风险。\n\n");
            CommonUtils.appendBoldLarge(sb2, "十一、违约责任\n\n");
            sb2.append("如您违反本协议约定，导致我们遭受投诉、索赔、处罚、诉讼、仲裁、行政调查、损失支出（包括但不限于赔偿金、和解金、罚款、律师费、诉讼费、保全费、公告费、调查取证费等），您应依法赔偿我们因此遭受的全部损失。\n\n");
            CommonUtils.appendBoldLarge(sb2, "十二、适用法律与争议解决\n\n");
            CommonUtils.appendBold(sb2, "12.1 适用法律\n");
            sb2.append("本协议的订立、效力、解释、履行及争议解决，均适用中华人民共和国法律（为本协议之目的，不包括冲突法）。\n\n");
            CommonUtils.appendBold(sb2, "12.2 争议解决\n");
            sb2.append("因本协议引起或与本协议有关的任何争议，双方应先友好协商解决；协商不成的，任一方有权向运营主体所在地有管辖权的人民法院提起诉讼。\n\n");
            CommonUtils.appendBoldLarge(sb2, "十三、联系我们\n\n");
            sb2.append("如您对本协议有任何疑问、意见或投诉举报，可通过以下方式联系我们：\n\n");
            CommonUtils.appendBold(sb2, "运营者名称：");
            sb2.append("示例公司\n");
            CommonUtils.appendBold(sb2, "联系邮箱：");
            HashUtils.appendSection(sb2, "support@app.example\n", sb2, "联系地址：", "示例市示例路1号\n");
            sb2.append("我们将在收到您的反馈后，于合理期限内处理并回复。\n\n");
            CommonUtils.appendBoldLarge(sb2, "十四、其他\n\n");
            CommonUtils.appendBold(sb2, "14.1 条款独立性\n");
            sb2.append("本协议任一条款被认定为无效、不可执行，不影响其他条款的效力，其他条款仍应继续有效。\n\n");
            CommonUtils.appendBold(sb2, "14.2 标题说明\n");
            sb2.append("本协议各条款标题仅为阅读方便而设，不影响条款实际含义及解释。\n\n");
            CommonUtils.appendBold(sb2, "14.3 协议生效\n");
            sb2.append("本协议自公布之日起生效。\n\n");
            // As with the policy, the text is cached only once it is complete, so a failed build
            // leaves the field null and the next call rebuilds it.
            this.privacyText = sb2;
        }
        TextView textView2 = this.contentTextView;
        if (textView2 != null) {
            // The view receives the cached agreement, whether it was built just now or on an
            // earlier call.
            textView2.setText(this.privacyText);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }
    }

    /**
     * Entry point for showing a section. In offline mode it renders the built-in text; otherwise
     * it shows the WebView and a spinner and requests the backend page for the section.
     */
    public final void loadSection(int section) {
        // Recorded before the branch, so the field reflects the latest request in both the offline
        // and the online path.
        this.agreementType = section;
        // After updateLoadState has switched to offline mode, no network page is requested again.
        if (directLoad) {
            showAgreementContent(section);
            return;
        }

        View pageView = this.webView;
        if (pageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // The WebView is shown and the scroll container hidden before the load starts. The spinner
        // stays visible until something hides it, for example updateLoadState when the page cannot
        // be shown.
        pageView.setVisibility(View.VISIBLE);
        View scrollContainer = this.scrollView;
        if (scrollContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }

        scrollContainer.setVisibility(View.GONE);
        View progressView = this.loadingProgress;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
            throw null;
        }

        progressView.setVisibility(View.VISIBLE);
        // section 1 is the privacy policy, anything else the user agreement
        String pageUrl = section == 1 ? "https://docs.example/app/privacypage" : "https://docs.example/app/agreementpage";
        WebView pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // Backend pages pass through UrlUtils.toBackend before loading, whereas the carrier URL in
        // onCreate is loaded exactly as received.
        pageWebView.loadUrl(app.campus.UrlUtils.toBackend(pageUrl));
    }

    /**
     * Validates an optional carrier URL, inflates the layout, sets up the text view and the
     * WebView, and builds the tabs. It then either loads the carrier page or selects and loads the
     * initial section.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first. Calling finish() below only marks the activity to
        // close, so returning right after it skips all view setup.
        super.onCreate(savedInstanceState);
        // Carrier authentication terms: only a https url with a host is shown, otherwise the screen closes
        if (Intrinsics.areEqual(this.getIntent().getAction(), this.getPackageName() + ".CARRIER_AUTH_PROTOCOL")) {
            // A missing url extra gives a null Uri, which leads to a null scheme and closes the
            // screen at the scheme check below.
            String urlString = this.getIntent().getStringExtra("url");
            Uri uri;
            if (urlString != null) {
                uri = Uri.parse(urlString);
            } else {
                uri = null;
            }

            String scheme;
            String lowerScheme;
            if (uri != null && (scheme = uri.getScheme()) != null) {
                lowerScheme = scheme.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
            } else {
                lowerScheme = null;
            }

            // areEqual treats null safely, so a null Uri, a missing scheme or any scheme other
            // than https all end in finish().
            if (!Intrinsics.areEqual(lowerScheme, "https")) {
                this.finish();
                return;
            }

            String host = uri.getHost();
            if (host == null || StringUtils.isBlank(host)) {
                this.finish();
                return;
            }

            // The original string is stored, not a normalized form. From here on, a non-null
            // agreementUrl switches the rest of onCreate into single-page carrier mode.
            this.agreementUrl = urlString;
        }
        b_2.K(this.getWindow(), false);
        // The layout must be inflated before any findViewById call below; otherwise each lookup
        // would return null and fail at its first checked use.
        this.setContentView(2131492892);
        ConstraintLayout layout = (ConstraintLayout) this.findViewById(2131296912);
        this.rootLayout = layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            throw null;
        }

        // The root layout gets an insets listener created with code 2.
        InsetsListener insetsListener = new InsetsListener(2);
        CampusNotice.setWindowInsetsListener(layout, insetsListener);
        View rootView = this.rootLayout;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            throw null;
        }

        // Asks the framework to dispatch window insets again, so the listener just installed runs
        // for the current insets without waiting for the next layout change.
        rootView.requestApplyInsets();
        // Lookups are stored without a check at this point. A missing view surfaces later as
        // UninitializedPropertyAccessException at its first use.
        this.tabLayout = (TabLayout) this.findViewById(2131296954);
        this.webView = (WebView) this.findViewById(2131296482);
        this.loadingProgress = (ProgressBar) this.findViewById(2131296676);
        this.scrollView = (NestedScrollView) this.findViewById(2131296925);
        TextView textView = (TextView) this.findViewById(2131296472);
        this.contentTextView = textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        textView.setTextSize(ShareUtils.scaledTextSize(this, 34.0F));
        TextView contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // The first argument adds 8dp (converted to pixels) to each line, and the second
        // multiplies the normal line height by 1.2. The two effects combine.
        contentView.setLineSpacing(ShareUtils.dpToPx(this, 8.0F), 1.2F);
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // LinkMovementMethod lets clickable spans in the text respond to taps and handles their
        // focus and scrolling. Without it, the spans appended into the agreement would show but
        // not react.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // Mask 1 is Linkify.WEB_URLS. Links are detected when text is set, so the mask must be in
        // place before showAgreementContent runs; this is what makes the plain URL lines in the
        // texts tappable.
        contentView.setAutoLinkMask(1);
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // Left, top, right and bottom padding are 40, 24, 40 and 40 dp, each converted to pixels
        // and truncated to int. For example, at a density of 2.0 this gives 80, 48, 80 and 80
        // pixels.
        contentView.setPadding((int) ShareUtils.dpToPx(this, 40.0F), (int) ShareUtils.dpToPx(this, 24.0F),
                (int) ShareUtils.dpToPx(this, 40.0F), (int) ShareUtils.dpToPx(this, 40.0F));
        WebView pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // JavaScript only for the carrier page passed in by url
        pageWebView.getSettings().setJavaScriptEnabled(this.agreementUrl != null);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // DOM storage stays off in both modes; only JavaScript depends on the carrier URL.
        pageWebView.getSettings().setDomStorageEnabled(false);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        pageWebView.setBackgroundColor(-1);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        pageWebView.setWebViewClient(new HostWebViewClient(1, this));
        TabLayout tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        // The tabs must be added in this order, because index 0 (user agreement) and index 1
        // (privacy policy) double as the section numbers. TabLayout selects the first tab added
        // when no tab is selected yet.
        TabLayout.Tab tab = tabs.newTab();
        tab.setText("用户协议");
        tabs.addTab(tab);
        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        tab = tabs.newTab();
        tab.setText("隐私政策");
        tabs.addTab(tab);
        ((ImageButton) this.findViewById(2131296375)).setOnClickListener(new CallbackAction(this, 0));
        // Carrier mode shows only one page, so the section tabs are hidden and a title is added in
        // their place.
        if (this.agreementUrl != null) {
            View tabView = this.tabLayout;
            if (tabView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }

            tabView.setVisibility(View.GONE);
            TextView titleView = new TextView(this);
            // The title comes from the name extra. When that extra is absent, a fixed label
            // meaning authentication service terms is used.
            String name = this.getIntent().getStringExtra("name");
            String title;
            if (name == null) {
                title = "认证服务条款";
            } else {
                title = name;
            }

            titleView.setText(title);
            // setTextSize with a single float argument is in sp, so the title scales with the
            // user's font-size setting.
            titleView.setTextSize(17.0F);
            titleView.setTextColor(-13421773);
            ((LinearLayout) this.findViewById(2131296617)).addView(titleView);
            // The back callback is registered with this activity as its lifecycle owner, so the
            // dispatcher drops it when the activity is destroyed.
            this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));
            pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            // checkNotNull only restates what the enclosing test guarantees. The URL validated at
            // the start of onCreate is loaded unchanged, with JavaScript enabled above for this
            // mode.
            String url = this.agreementUrl;
            Intrinsics.checkNotNull(url);
            pageWebView.loadUrl(url);
            // Returning here means carrier mode never attaches the tab listener and never calls
            // loadSection.
            return;
        }

        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        // The listener is attached before the initial select() below, so it is also notified about
        // that first selection, not only about later user taps.
        tabs.addOnTabSelectedListener(new TabSelectListener(this, 0));
        String sectionName = this.getIntent().getStringExtra("initial_section");
        // The user agreement is the default when the extra is missing or unrecognized.
        SectionType sectionType = SectionType.USER_AGREEMENT;
        if (sectionName != null) {
            try {
                // valueOf needs the exact, case-sensitive constant name. For example,
                // "PRIVACY_POLICY" gives the privacy tab, while "privacy_policy" throws, is
                // caught, and leaves the user agreement.
                sectionType = SectionType.valueOf(sectionName);
            } catch (IllegalArgumentException e) {
                // unknown section names fall back to the user agreement
            }
        }

        int section;
        // Every SectionType other than PRIVACY_POLICY maps to section 0, so any further constants
        // would open the user agreement.
        if (sectionType != SectionType.PRIVACY_POLICY) {
            section = 0;
        } else {
            section = 1;
        }

        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        // getTabAt returns null for an index out of range. Both 0 and 1 exist here because two
        // tabs were added above.
        TabLayout.Tab selectedTab = tabs.getTabAt(section);
        if (selectedTab != null) {
            selectedTab.select();
        }

        // loadSection is called explicitly, so the chosen section loads even when select() lands
        // on an already selected tab.
        this.loadSection(section);
    }

    @Override
    public final void onDestroy() {
        // The field check keeps this safe after onCreate has returned early through finish(), when
        // no views were looked up.
        if (this.webView != null) {
            WebView pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            // Pending loading is stopped before destroy() releases the WebView, and
            // super.onDestroy() runs last, after the WebView is torn down.
            pageWebView.stopLoading();
            pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            pageWebView.destroy();
        }

        super.onDestroy();
    }
}
