/*
 * Pulls hashtag-style tags out of text and returns them together with the text stripped of them.
 * Matches are walked from last to first, so each removal leaves the offsets of earlier matches
 * valid. An insertion-ordered set drops duplicate tags.
 */
package com.lordetor.qlb.utils

object TextUtils {
    fun extractTagsAndCleanContent(content: String): Pair<List<String>, String> {
        if (content.isEmpty()) return Pair(emptyList(), "") // 返回空内容时，显式返回一个空的 Pair

        // 正则表达式，用于提取标签
        val regex = "#+([^#\\s]+)(?=\\s|#|$)".toRegex()

        // 使用 LinkedHashSet 保证标签顺序并自动去重
        val tags = linkedSetOf<String>()

        // 使用 findAll 查找所有匹配
        val matches = regex.findAll(content)

        var cleanedContent = content
        val matchList = matches.toList()
        // Because the walk runs backwards, the cap keeps the last ten distinct tags and lists them
        // in reverse order of appearance. For example, "hi #ab #c #ab" yields ["ab"] and "hi  #c":
        // the repeated tag is removed from the text but not added again.
        for (i in matchList.indices.reversed()) { // 从后往前处理，移除时前面的索引保持有效
            // 如果标签数量达到10个，则停止提取
            if (tags.size >= 10) break

            val match = matchList[i]
            val range = match.range
            val start = range.first
            val end = range.last + 1 // 因为 end 是排他的

            // 提取标签内容
            val tag = content.substring(start, end).trimStart('#')

            // 确保标签不能为空
            if (tag.isNotEmpty() && !tag.contains(" ")) {
                // 标签长度限制在15个字符以内，长度小于2的标签被舍弃，而不是截断
                val processedTag = if (tag.length > 15) {
                    // Tags are cut to 15 characters, so two long tags that share a prefix collapse
                    // into one entry.
                    tag.substring(0, 15)
                } else if (tag.length < 2) {
                    // A skipped one-character tag also stays in the cleaned text.
                    continue // 直接跳过过小的标签
                } else {
                    tag
                }

                // 添加标签到集合中，若已存在则不重复
                tags.add(processedTag)

                // 从内容中移除标签
                cleanedContent = cleanedContent.substring(0, range.first) + cleanedContent.substring(range.last + 1)
            }
        }

        // 去除首尾空白
        cleanedContent = cleanedContent.trim()

        // 如果标签数量超过10个，保留前面符合条件的标签
        return Pair(tags.take(10).toList(), cleanedContent) // 返回一个 Pair
    }
}
