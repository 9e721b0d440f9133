/*
 * Gathers the user module's feature toggles and experiment settings in one singleton, so every
 * caller reads the same shared instances instead of building its own. Each toggle is a UserToggle
 * made by UserToggleFactory from a key string and a boolean, and all of them are built eagerly
 * when the object initializes. All but one ExperimentConfig are built lazily on first read. The
 * three Boolean properties at the end delegate to toggles declared earlier in the object, so
 * declaration order matters for them.
 */
package com.dalveren.app.user.config

import com.dalveren.app.util.toggle.user.UserToggle
import com.dalveren.app.util.toggle.user.UserToggleFactory

/**
 * Being an object, it has a single instance created on first access from Kotlin or Java, and its
 * property initializers then run from top to bottom.
 */
object UserConfigToggles {
    @JvmField
    val vCodeMigrationToggle: UserToggle = UserToggleFactory.create(2, null, "82b9132cf39c4f53a9744925de916a2ba25d3d9b2a0aa97e1c0f34e412a871df", false)

    @JvmField
    val verifyOtpNewUiToggle: UserToggle = UserToggleFactory.create(2, null, "31f4ac0e2617425c8afef241a1a42bb48069b215c5b926adcaa83f5eed155c9b", false)

    @JvmField
    val wacV1_1Toggle: UserToggle = UserToggleFactory.create(2, null, "5a0ad2d3529b559f01ede9f829f00745868dd58af4f1e80a8aa10ed0706748cc", false)

    @JvmField
    val newFlowActivityStackV2Toggle: UserToggle = UserToggleFactory.create(2, null, "0a0f20da6c3ce17ab595b6217c60f3a8e7c211b1f5b53c8e8701a69832b003dc", false)

    @JvmField
    val disableUserCookieForThirdPartyDomainToggle: UserToggle = UserToggleFactory.create(2, null, "19edf3f6de3e9a37655a40f35b72a98c2a66b323579a0644898aae2053266bf1", false)

    @JvmField
    val appUisOtpToggle: UserToggle = UserToggleFactory.create(2, null, "18b24697bb05c708ffec236ecfacf3c9ac029bbf1b91cc0393e12b911765832b", false)

    @JvmField
    val updatePhoneV2SkipOtpToggle: UserToggle = UserToggleFactory.create(2, null, "fdbed2af088181f99afe2a5c32086d4c80b09bd4fac765820c292bc4dcba5c5d", false)

    @JvmField
    val reduceForceLogoutChangeResetPasswordToggle: UserToggle = UserToggleFactory.create(2, null, "8971fbe318f505ad535fb27e1b4769c33719b13907a374869c2727686dfceeda", false)

    @JvmField
    val logoutBridgeDeprecationToggle: UserToggle = UserToggleFactory.create(2, null, "1aef41522d59f762b6410a583a34c7a2cc40919b55cca1bff700d15e6ec7fa49", false)

    /**
     * Built with createSimple, which takes just the key string and the boolean, unlike the create
     * calls around it; two more toggles below are built the same way.
     */
    @JvmField
    val authLandingPageToggle: UserToggle = UserToggleFactory.createSimple("0e6724afdd38c8a6f848a4b623ea6da22dabe48dbd7c6f86507deed2826623af", false)

    @JvmField
    val enable3rdPartyRemoteConfigToggle: UserToggle = UserToggleFactory.create(2, null, "5782ecc9b7f3c1fdc4d6e95b5188cbca535773758323b82821e87518b62f1bb1", false)

    @JvmField
    val reloginWithAccountNoncePasswordToggle: UserToggle = UserToggleFactory.create(2, null, "9c5208bef211172bce5bdd912d8377bb9eb43784f32306d15f374aa4d330fd79", false)

    @JvmField
    val deepLinkPrefetchDiffUserApiToggle: UserToggle = UserToggleFactory.create(2, null, "d89a618c9b9fd377c6006cd6bd0b8982f4cfb607a409f96c338b09e45bf28fee", false)

    /**
     * The only toggle here whose trailing boolean is true; every other toggle in the object passes
     * false.
     */
    @JvmField
    val userLoginBridgeReplaceWithNonceToggle: UserToggle = UserToggleFactory.createSimple("db31ff3f0e18f2b403d03921cb75d2293e900061a50cad0a09d801b3b113ffa9", true)

    @JvmField
    val alwaysCallClientRefreshToggle: UserToggle = UserToggleFactory.createSimple("b2853985cc3a30ffb89aeaa88ed188ab1af4b31fce46984a13e7e5a66d12b3b2", false)

    @JvmField
    val forceBindPhoneDuringSignupToggle: UserToggle = UserToggleFactory.create(2, null, "d4a3a5e414c1c3bc46887f305e4ecd3585f003462180c11ce27546639d708ddf", false)

    val store3pDobConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "store3pDob", configKey = "61ba846a6bad46dd4032c512a9934df49251a8c8d0fc7f216f3170fa6f19dc9c", expKey = "Store_3P_BR_V1", treatmentKey = "STORE_3P_BR_EXP_1")
    }

    val enableDefaultBioConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "enableDefaultBio", configKey = "b533eb96f01de080e5ef1846939ee87a1365af9b3ec9f285f2c66ce61fc4874f", expKey = "enable_default_biometric", treatmentKey = "treatment")
    }

    /**
     * Unlike the configs above it, this one also sets rnExpKey. telegramOtpConfig and
     * cancelSignupPopupConfig do the same, while the others omit it and rely on ExperimentConfig's
     * default for that parameter.
     */
    val whatsappAuthLinkConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "wal", configKey = "e840be477f1e1c17b079942fd24da53e10da88652d5d01d139df0acff882df2e", expKey = "WAL_ID_V1", treatmentKey = "WAL_ID_V1_exp_1", rnExpKey = "whatsappAuthLink")
    }

    val telegramOtpConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "telegramOtp", configKey = "c27df95cb9cd0f12a9feb18a20a98fff20cc1bc636127aff0d1f4535b0028e40", expKey = "telegram_otp", treatmentKey = "tele_treatment", rnExpKey = "supportTelegramOtp")
    }

    val removePhoneSignUpConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "removePhoneSignUp", configKey = "767860fc0c9ffe4d9e1f1ca3081fb454528320fdbd338072fba3bcab40d38129", expKey = "remove_phone_signup", treatmentKey = "remove_phone_signup_treatment")
    }

    val delayPhoneSignUpConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "delayPhoneSignUp", configKey = "519ed9faff03079a00d31fe25d0db9082babb875f76eee5d3e686cee5af81338", expKey = "deprior_phone_sign_up", treatmentKey = "deprior_treatment")
    }

    val collapse3pConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "collapse3P", configKey = "076fecdad5159873987b15aa1122d0b9bf9630dd363db17e6a770c5604be8abb", expKey = "hide_3rd_party_wac_v1", treatmentKey = "hide_3rd_party_wac_v1_treatment")
    }

    @JvmField
    val cancelSignupPopupConfig: ExperimentConfig = ExperimentConfig(
        iGenericExperiment = "cancelSignupPopup",
        configKey = "249096198435b5cd9884f0c7c4f97bb9a6274913100219bb7ed08d0d038f1c70",
        expKey = "sign_up_cancel_pop_up_new_users",
        treatmentKey = "treatment1",
        rnExpKey = "cancelSignupPopup"
    )

    val waZeroTapConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "waZeroTap", configKey = "11a62d540698e04dc775d7faf56abd191065f3cb3b694d8d46fbf723040fdaac", expKey = "ZERO_TAP_V1", treatmentKey = "ZERO_TAP_V1_exp1")
    }

    val skipOtpConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "skipOtp", configKey = "c06ce751c33f8058b51e084cb9100ba28d611291b07d0c6c621fa76a690fadcb", expKey = "skip_otp_ivs_exit", treatmentKey = "treatment")
    }

    val fraudChatbotRedirectConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "fraudChatbotRedirect", configKey = "cae7e80c966f1e7c748d411fbf4c05384c1f9479c4a59c87fa303d78b27ab518", expKey = "reactivate_account_taskbot_redirection", treatmentKey = "reactivate_account_taskbot_redirection_treatment")
    }

    val phoneDelinkDynamicReloginConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "phoneDelinkDynamicRelogin", configKey = "8b7e086b17bb732688e94a93d1dd9446f265a28805d1f356f23456e04d28258d", expKey = "expand_dynamic_relogin_for_delink_phone_flow", treatmentKey = "treatment")
    }

    val enhanceOtpVisibilityConfig: ExperimentConfig by lazy {
        ExperimentConfig(iGenericExperiment = "enhanceOtpVisibility", configKey = "725655b621414e85ec0365c7a1a904d42401e8288e9ba42cd66b1bce13c1048d", expKey = "enhance_visibility_of_pre_otp_channel_options", treatmentKey = "treatment1")
    }

    @JvmField
    val whiteStatusBarToggle: UserToggle = UserToggleFactory.create(2, null, "213cfdfe0ebd9ede2dd5fde6b05963b1f28db8000908dbc11142c4df3c7a70bd", false)

    @JvmField
    val newTrackerForLoginToggle: UserToggle = UserToggleFactory.create(2, null, "f00104c7106dbf398568ee8bfc6a81bab5b9209033d361531515695175f55a32", false)

    /**
     * Leaves expKey and treatmentKey unset and passes predicateKey instead, as an AbTestPredicate
     * built from two strings. It is the only config here that goes through a predicate object.
     */
    val ratingReviewAigcConfig: ExperimentConfig by lazy {
        ExperimentConfig(
            iGenericExperiment = "ratingReviewAigc",
            configKey = "4711f891322ad7fda8930bae1753edf85ce281ad14bfa88758ecc6895c78a058",
            predicateKey = com.dalveren.app.user.config.predicate.AbTestPredicate("review_rating_aigc_authorisation", "Treatment")
        )
    }

    @JvmField
    val consolidatePrivacySettingsApiToggle: UserToggle = UserToggleFactory.create(2, null, "46ed0fe9f44a3117390a91a8180e3c2e7a00c703e2abc4db285b67d514a6f8c7", false)

    @JvmField
    val userShopDecoupleToggle: UserToggle = UserToggleFactory.create(2, null, "9f8a971eac04060860e75c7d818d25741b8ce9f119330c2f0fd964802797ec4c", false)

    /**
     * The only config with configKey explicitly null; it still supplies expKey and treatmentKey,
     * and its iGenericExperiment string differs from the property name.
     */
    val rebrandAssetsConfig: ExperimentConfig by lazy {
        ExperimentConfig(
            iGenericExperiment = "mareeRebrandShowMareeAssets",
            configKey = null,
            expKey = "exp_rebranding_fe_toggle",
            treatmentKey = "1"
        )
    }

    @JvmField
    val signupRemoveLoginSuccessTrackingToggle: UserToggle = UserToggleFactory.create(2, null, "42302ca56a83f5f954e50a8dc004d877660078519256b07de916e0cff1eb331c", false)

    // Each read is resolved through the toggle's delegate
    @JvmStatic
    val isEnabledVCodeMigration: Boolean by vCodeMigrationToggle

    val isEnable3rdPartyRemoteConfig: Boolean by enable3rdPartyRemoteConfigToggle

    /**
     * Nothing is stored in this object for the property, so each read returns whatever
     * forceBindPhoneDuringSignupToggle reports at that moment. The same declaration-order rule as
     * above applies.
     */
    val isEnabledForceBindPhoneDuringSignup: Boolean by forceBindPhoneDuringSignupToggle
}
