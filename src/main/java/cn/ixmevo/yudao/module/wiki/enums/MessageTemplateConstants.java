/*
 * Holds the code string naming the wiki message template.
 */
package cn.ixmevo.yudao.module.wiki.enums;

/**
 * @描述 消息模板code
 */
public interface MessageTemplateConstants {

    String SMS_WIKI_MESSAGE_TEMPLATE = "WIKI_MESSAGE_TEMPLATE";
}
