package ixnodex.domain;

/**
 * One entry of lang_nation.xml: a display name and a "lang-nation" code such as "kr-kr",
 * held as nationInfo holds them.
 */
public class LangNationInfo extends nationInfo {
}
