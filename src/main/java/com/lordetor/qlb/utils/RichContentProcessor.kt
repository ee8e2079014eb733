/*
 * Turns rich-text JSON with a "blocks" array into styled SpannableStrings for display. Each public
 * method parses the JSON, joins the content of blocks whose type is "text", and sizes the whole
 * text from ScreenUtils.rpxToSp scaled back to pixels. simpleDisplayContent and displayContent
 * first collapse whitespace through processTextContent. displayContent then hands the collapsed
 * text and the original blocks to createAttributedString, which finds each block's characters
 * again in the collapsed text to place bold spans. displayContentWithNewlines keeps the raw text,
 * uses a 30 rpx size and indents wrapped lines.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import org.json.JSONArray
import org.json.JSONObject

/**
 * 富文本内容处理器 - 用于将 JSON 结构的富文本转换为可显示的格式
 */
class RichContentProcessor {

    companion object {
        
        /**
         * 合并文本中的空白字符
         * @param content 需要处理的文本内容
         * @return 处理后的文本内容：含换行的空白段合并为一个换行，纯空格段合并为一个空格，并去除首尾空白
         */
        fun processTextContent(content: String): String {
            val resultBuilder = StringBuilder()
            var index = 0
            var isFirstSection = true
            var isLastSection = false

            // Single pass: non-whitespace characters are copied, and each whole whitespace run is
            // replaced by at most one character.
            while (index < content.length) {
                val currentChar = content[index]

                if (currentChar.isWhitespace()) {
                    var tempIndex = index
                    var hasNewLine = false
                    var consecutiveSpaces = true // 该空白段是否全部为空格（不含换行等）

                    // 先统计空白段中是否有换行
                    while (tempIndex < content.length && content[tempIndex].isWhitespace()) {
                        if (content[tempIndex] == '\n') hasNewLine = true
                        tempIndex++
                    }

                    // 重新从当前位置检查一遍，确认是否全部为空格
                    tempIndex = index
                    while (tempIndex < content.length && content[tempIndex].isWhitespace()) {
                        if (content[tempIndex] != ' ') consecutiveSpaces = false
                        tempIndex++
                    }

                    // Examples: "a \n  b" becomes "a\nb", "a   b" becomes "a b", and a tab-only
                    // run is dropped so "a\tb" becomes "ab"; a leading space run emits nothing
                    // because isFirstSection is still true.
                    if (hasNewLine) {
                        // 含换行的空白段：保留一个换行
                        resultBuilder.append('\n')
                    } else if (!isFirstSection && !isLastSection && consecutiveSpaces) {
                        // 段落内的空格：合并多个空格为一个
                        resultBuilder.append(' ')
                    }
                    // 其他空白字符：忽略
                    index = tempIndex
                    isFirstSection = false
                } else {
                    resultBuilder.append(currentChar)
                    isFirstSection = false
                    index++
                }

                isLastSection = index == content.length
            }

            // trim() removes a newline emitted for a leading or trailing run and a space emitted
            // for a trailing run, so "  a b  " yields "a b".
            return resultBuilder.toString().trim()
        }
        
        /**
         * 处理富文本内容为简单显示
         * @param context Android 上下文
         * @param jsonString JSON 格式的富文本数据
         * @return 处理后的 SpannableString
         */
        fun simpleDisplayContent(context: Context, jsonString: String): SpannableString {
            // Malformed JSON throws JSONException; a missing or non-array "blocks" gives an empty
            // result instead, and a non-object element makes getJSONObject throw.
            val jsonObject = JSONObject(jsonString)
            val blocksArray = jsonObject.optJSONArray("blocks")
                ?: return SpannableString("")
            
            // 提取所有文本内容
            var allTextContent = StringBuilder()
            for (i in 0 until blocksArray.length()) {
                val block = blocksArray.getJSONObject(i)
                // Blocks of any other type contribute nothing, and contents are joined with no
                // separator, so spacing between blocks comes only from the content itself.
                val blockType = block.optString("type")
                
                if (blockType == "text") {
                    allTextContent.append(block.optString("content"))
                }
            }
            
            // 处理内容：合并空白字符
            val text = processTextContent(allTextContent.toString())
            val spannableString = SpannableString(text)
            
            // 设置字体大小 - 使用rpx到sp的转换
            val fontSize = (ScreenUtils.rpxToSp(context, 32f) * context.resources.displayMetrics.scaledDensity).toInt()
            spannableString.setSpan(
                AbsoluteSizeSpan(fontSize),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // 设置段落缩进 - 不需要首行缩进
            val paragraphStyle = LeadingMarginSpan.Standard(0) // 无首行缩进
            spannableString.setSpan(paragraphStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            return spannableString
        }
        
        /**
         * 处理富文本内容，合并空白字符并应用粗体样式
         * @param context Android 上下文
         * @param jsonString JSON 格式的富文本数据
         * @return 处理后的 SpannableString
         */
        fun displayContent(context: Context, jsonString: String): SpannableString {
            val jsonObject = JSONObject(jsonString)
            val blocksArray = jsonObject.optJSONArray("blocks")
                ?: return SpannableString("")
            
            // 提取所有文本内容
            var allTextContent = StringBuilder()
            for (i in 0 until blocksArray.length()) {
                val block = blocksArray.getJSONObject(i)
                val blockType = block.optString("type")
                
                if (blockType == "text") {
                    allTextContent.append(block.optString("content"))
                }
            }
            
            // 处理内容：合并空白字符
            val processedContent = processTextContent(allTextContent.toString())
            
            // 创建带属性的字符串
            return createAttributedString(context, processedContent, blocksArray)
        }
        
        /**
         * 创建带粗体标记的字符串
         * @param context Android 上下文
         * @param processedContent 已处理的内容
         * @param originalBlocks 原始的blocks数组，用于提取样式信息
         * @return 包含样式的 SpannableString
         */
        private fun createAttributedString(context: Context, processedContent: String, originalBlocks: JSONArray): SpannableString {
            // 创建新的 SpannableString，包含处理后的内容
            val spannableString = SpannableString(processedContent)
            
            // 设置段落样式和字体大小
            val paragraphStyle = LeadingMarginSpan.Standard(0) // 无首行缩进
            // Same 32 rpx pixel size as simpleDisplayContent.
            spannableString.setSpan(
                AbsoluteSizeSpan(
                    (ScreenUtils.rpxToSp(context, 32f) * context.resources.displayMetrics.scaledDensity).toInt()
                ),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(paragraphStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // 复制为字符数组
            val processedCharacters = processedContent.toCharArray()
            
            // currentKeyIndex is where the next block's search starts in the collapsed text; it
            // only moves after a block matches fully, so blocks are matched in order and their
            // ranges never overlap.
            var currentKeyIndex = 0
            var matchedStartIndex: Int? = null
            
            // 遍历所有原始块，提取样式信息
            for (i in 0 until originalBlocks.length()) {
                val block = originalBlocks.getJSONObject(i)

                val blockType = block.optString("type")
                if (blockType != "text") continue
                
                // Whitespace is removed because collapsing may have merged or dropped it; the loop
                // below also skips whitespace on the collapsed side.
                val blockContent = block.optString("content")
                    .replace("\\s".toRegex(), "") // 去掉所有空白字符
                
                var blockContentIndex = 0
                // 每个块都从上次成功匹配的位置开始查找
                var processedIndex = currentKeyIndex
                matchedStartIndex = null
                
                // 在处理后的内容中查找当前块的内容
                while (processedIndex < processedCharacters.size && blockContentIndex < blockContent.length) {
                    val currentKeyCharacter = processedCharacters[processedIndex]
                    val blockCharacter = blockContent[blockContentIndex]
                    
                    if (currentKeyCharacter.isWhitespace()) {
                        processedIndex++
                        continue
                    }
                    
                    if (currentKeyCharacter == blockCharacter) {
                        if (matchedStartIndex == null) {
                            matchedStartIndex = processedIndex
                        }
                        blockContentIndex++
                    }
                    
                    processedIndex++
                }
                
                // A block counts only if all its characters were found; otherwise the next block
                // searches from the same place. An all-whitespace block has empty content, leaves
                // matchedStartIndex null and is skipped.
                if (blockContentIndex == blockContent.length && matchedStartIndex != null) {
                    // processedIndex stops just past the last matched character; e.g. blocks "Hi "
                    // and "there" over "Hi there" give (0,2) and (3,5).
                    val range = Pair(matchedStartIndex, processedIndex - matchedStartIndex)
                    
                    // optBoolean yields false when the flag is absent; non-bold blocks still
                    // advance the search position below.
                    val isBold = block.optJSONObject("attributes")?.optBoolean("bold") ?: false
                    if (isBold) {
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            range.first,
                            range.first + range.second,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    
                    currentKeyIndex = processedIndex
                    matchedStartIndex = null
                }
            }
            
            return spannableString
        }
        
        /**
         * 处理富文本内容为换行显示
         * @param context Android 上下文
         * @param jsonString JSON 格式的富文本数据
         * @return 处理后的 SpannableString
         */
        fun displayContentWithNewlines(context: Context, jsonString: String): SpannableString {
            val jsonObject = JSONObject(jsonString)
            val blocksArray = jsonObject.optJSONArray("blocks")
                ?: return SpannableString("")
            
            // 提取所有文本内容
            var allTextContent = StringBuilder()
            for (i in 0 until blocksArray.length()) {
                val block = blocksArray.getJSONObject(i)
                val blockType = block.optString("type")
                
                if (blockType == "text") {
                    allTextContent.append(block.optString("content"))
                }
            }
            
            // Unlike the other two methods, the joined text is not collapsed, so original newlines
            // and spaces remain.
            val spannableString = SpannableString(allTextContent.toString())
            
            // 设置字体大小 - 使用rpx到sp的转换
            val fontSize = (ScreenUtils.rpxToSp(context, 30f) * context.resources.displayMetrics.scaledDensity).toInt()
            spannableString.setSpan(
                AbsoluteSizeSpan(fontSize),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // 计算间距（rpx 转 px），并设置后续行缩进
            val lineSpacing = ScreenUtils.rpxToPx(context, 4f).toInt()
            val paragraphSpacing = ScreenUtils.rpxToPx(context, 8f).toInt()
            
            // Standard(first, rest) leaves the first line of each paragraph flush and indents
            // later lines by 4 rpx in pixels, e.g. 1080 * 4 / 750 = 5.76, truncated to 5 px.
            val paragraphStyle = LeadingMarginSpan.Standard(0, lineSpacing)
            spannableString.setSpan(paragraphStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            return spannableString
        }

    }
}
