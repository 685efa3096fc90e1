/*
 * Fetches one web page named by the shared session's query and collects its hyperlinks as search
 * results. fetchPage reads the raw bytes as ISO8859_1 and, if a meta tag declares another charset,
 * decodes them again through convertCharset. crawlLinks then scans anchor tags with regexes,
 * resolves relative hrefs with toBaseUrl, toDirUrl and hasScheme, skips empty, script and fragment
 * links, and adds each new link with its plain text. startSearch wraps this with a session token
 * so that the session discards the results of a superseded search.
 */
package com.weldeno.search;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageCrawler {

    /**
     * hasScheme treats an href as absolute only when its lowercased form starts with one of these
     * prefixes.
     */
    public static final String[] schemePrefixes = new String[]{"http://",
            "https://", "ftp://"};

    // 获取页面，如果没有无法获取<meta/>表示的charset，默认是ISO8859_1
    private static String fetchPage(String pageUrl) {
        StringBuilder s = new StringBuilder();

        BufferedReader reader = null;
        try {
            URL url = new URL(pageUrl);
            // ISO8859_1 maps each byte to exactly one char, so getBytes("ISO8859_1") in
            // convertCharset can rebuild the original bytes for decoding in the real charset.
            InputStreamReader isReader = new InputStreamReader(url.openStream(),
                    "ISO8859_1");
            reader = new BufferedReader(isReader);

            while (true) {
                // 关键步骤，如果不转换成“ISO8859_1”和之后的“charset”转换过程，无法处理中文网页
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined with no separator, so the regexes below, which lack DOTALL, can
                // still match tags that were split across lines.
                s.append(line);
            }

            reader.close();
            isReader.close();
        } catch (Exception ex) {
            // A read that fails partway still closes the stream and its connection.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception closeEx) {
            }
        }

        // 读取页面使用的字符集（用读取<meta />方式表示的字符集）
        String result = s.toString();
        Pattern p = Pattern.compile("<meta\\s.*?charset.*?>",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        if (m.find()) {
            String theMetaTag = result.substring(m.start(), m.end()).trim()
                    .toLowerCase();
            int pos = theMetaTag.indexOf("charset");
            if (pos >= 0) {
                // Example: <meta charset="UTF-8"> is lowercased, the text after "charset" is
                // ="utf-8">, and stripping =, quotes, / and > leaves utf-8.
                String theCharset = theMetaTag.substring(pos + 7).replace("=",
                        "").replace("\"", "").replace("'", "").replace("/", "")
                        .replace(">", "").trim();

                // 用识别出来的字符集转换出来的字符串
                if (!theCharset.equalsIgnoreCase("ISO8859_1")
                        && theCharset.length() > 0) {
                    result = convertCharset(result, "ISO8859_1", theCharset);
                }
            }
        }

        return result;
    }

    public static String convertCharset(String data, String fromCharset,
            String toCharset) {
        String result = "";
        try {
            if (data != null) {
                // An unsupported charset name throws, leaving result as ""; fetchPage then returns
                // "", and crawlLinks stops early for that page.
                result = new String(data.getBytes(fromCharset), toCharset);
            }
        } catch (Exception ex) {
        }

        return result;
    }

    public static void startSearch() {
        ResultList result = new ResultList();
        // The token is taken before crawling; if another search refreshes it meanwhile,
        // applyResults drops this list.
        String token = SearchGlobals.session.refreshToken();

        crawlLinks(result, SearchGlobals.session.getQuery());

        SearchGlobals.session.applyResults(result, token);
    }
    
    private static void crawlLinks(ResultList result, String pageUrl) {
        if (!pageUrl.contains("://")) {
            pageUrl = "http://" + pageUrl;
        }

        // 获得整个页面的文本内容
        String pageContent = fetchPage(pageUrl);
        // An empty string comes from a failed fetch, an empty page or a failed charset conversion.
        if (pageContent.length() == 0) {
            // 页面打不开
            return;
        }

        // 为了进行相对URL转绝对URL而计算的基础URL
        String baseUrl = toBaseUrl(pageUrl);
        // 不以/开头的相对URL以页面所在的目录为基础
        String dirUrl = toDirUrl(pageUrl);

        // 临时保存一次分析中获得的结果
        ResultList pageResult = new ResultList();

        // 简单考虑，只处理a元素
        // 用于匹配整个超链接
        Pattern p = Pattern.compile(
                "<a\\s+href\\s*=\\s*(\"|').*?(\"|')\\s*>(.*?)</a>",
                Pattern.CASE_INSENSITIVE);
        // 用于匹配超链接中的 href，例如“=              "jkasdjlksj\"sadklsl"”
        // 要注意：正则表达式是从左到右查找，因此，会匹配到第一次出现的双引号，后面多余的字符串将保留
        Pattern p1 = Pattern.compile("=\\s*(\"|').*?(\"|')",
                Pattern.CASE_INSENSITIVE);
        // 用于得到超链接内部的文本内容
        Pattern p2 = Pattern.compile(">(.*?)</a>", Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(pageContent);
        // 逐个处理找到的超链接
        while (m.find()) {
            String theLink = pageContent.substring(m.start(), m.end());

            // <a>的属性部分
            Matcher m1 = p1.matcher(theLink);
            // p1 takes the first quoted value after an =, so for href="a" class="b" only ="a" is
            // kept.
            if (m1.find()) {
                String attrs = theLink.substring(m1.start(), m1.end());
                int pos = attrs.indexOf("=");
                attrs = attrs.substring(pos + 1, attrs.length()).trim();
                if (attrs.length() == 0) {
                    // 结果忽略
                    continue;
                }
                // 检查是否被引号包围了
                if (attrs.charAt(0) == '\"') {
                    // The p1 match always ends with a quote, so dropping the first and last char
                    // removes both quotes.
                    attrs = attrs.substring(1, attrs.length() - 1).trim();
                } else if (attrs.charAt(0) == '\'') {
                    attrs = attrs.substring(1, attrs.length() - 1).trim();
                }

                if (attrs.length() == 0) {
                    // 结果忽略
                    continue;
                }
                // 忽略 JavaScript，和锚点
                if (attrs.startsWith("javascript") || attrs.startsWith("#")) {
                    continue;
                }

                // 相对URL转绝对URL
                if (!hasScheme(attrs)) {
                    if (attrs.charAt(0) == '/') {
                        // 在开头的/后面添加上，以形成绝对URL
                        attrs = baseUrl + attrs;
                    } else {
                        attrs = dirUrl + "/" + attrs;
                    }
                }

                // 分析超链接内部的文本内容
                Matcher m2 = p2.matcher(theLink);
                if (m2.find()) {
                    String content = theLink.substring(m2.start(), m2.end());
                    // 去掉末尾的“</a>”，和开头的“>”
                    String linkText = content
                            .substring(1, content.length() - 4);

                    String linkName = "";
                    // 由于超链接内的文字内容可能更复杂，例如含有&nbsp;等，也含
                    // 有内嵌的标签等，先只处理纯文本内容
                    Pattern p3 = Pattern.compile("[^<>]*",
                            Pattern.CASE_INSENSITIVE);
                    // find returns the run of non-tag chars at index 0, which is empty when the
                    // text starts with a tag; <b>Hi</b> thus gives an empty name and the link is
                    // skipped.
                    Matcher m3 = p3.matcher(linkText);
                    if (m3.find()) {
                        linkName = linkText.substring(m3.start(), m3.end())
                                .trim();
                        linkName = linkName.replace("&nbsp;", "");
                        linkName = linkName.replace("&gt;", "");
                        linkName = linkName.replace("&lt;", "");
                        linkName = linkName.replace("&quot;", "\"");
                    }

                    if (linkName.length() > 0) {
                        // 去掉重复项
                        if (!result.contains(attrs)) {
                            SearchResult sr = new SearchResult(attrs.trim(),
                            		linkName);
                            result.add(sr);
                            pageResult.add(sr);
                        }
                    }
                }
            }
        }
    }

    // http:// host /
    private static String toBaseUrl(String url) {
        String result = url;

        int pos = url.indexOf("://");
        if (pos > 0) {
            pos = url.indexOf("/", pos + 3);
            if (pos > 0) {
                result = url.substring(0, pos);
            }
        }

        return result;
    }

    // http:// host / 目录，不含文件名和 ? 或 # 之后的部分
    private static String toDirUrl(String url) {
        String result = url.split("[?#]")[0];

        int pos = result.lastIndexOf("/");
        if (pos > result.indexOf("://") + 2) {
            result = result.substring(0, pos);
        }

        return result;
    }

    private static boolean hasScheme(String url) {
        boolean result = false;

        String lcUrl = url.toLowerCase();
        for (int i = 0; i < schemePrefixes.length; i++) {
            if (lcUrl.startsWith(schemePrefixes[i])) {
                result = true;
                break;
            }
        }

        return result;
    }
}
