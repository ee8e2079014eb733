/*
 * Validates and tidies user text before sending: blank or over-long content is rejected, and
 * titles get whitespace runs folded into single spaces.
 */
package com.lordetor.qlb.utils

/**
 * String Validator
 * 用于验证和清理字符串
 */
object StringValidator {
    
    /**
     * 检查字符串去除首尾空白后是否为空
     */
    fun isBlank(string: String): Boolean {
        return string.trim().isEmpty()
    }
    
    /**
     * 检查内容是否可用
     * 返回 true 表示内容可用，false 表示内容为空或过长
     */
    fun validateContent(content: String): Boolean {
        if (isBlank(content)) {
            return false
        }
        
        val maxLength = 20000
        // Length counts UTF-16 units, so an emoji may count as two toward the 20000 limit.
        if (content.length > maxLength) {
            return false
        }
        
        return true
    }
    
    /**
     * 提交前标题清理：
     * 将零宽字符 & 各类空白替换成普通空格，然后去除首尾空白与换行
     */
    fun normalizeTitleForSubmit(title: String): String {
        val zeroWidthAndSpaces = Regex("[\u200B-\u200D\uFEFF\u00A0\\s]+")
        // A whole run, such as a tab then a no-break space, becomes one space.
        var normalized = zeroWidthAndSpaces.replace(title, " ")
        normalized = normalized.replace("\n", "")
        return normalized.trim()
    }
}
