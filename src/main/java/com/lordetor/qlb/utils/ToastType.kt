package com.lordetor.qlb.utils

/// Toast类型
enum class ToastType {
    /**
     * These three are the only toast kinds.
     */
    SUCCESS,  // 成功提示
    ERROR,    // 错误提示
    INFO      // 普通信息提示
}
