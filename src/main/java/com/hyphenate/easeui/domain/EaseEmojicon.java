/* TEMP (issue 3 writes it) */
package com.hyphenate.easeui.domain;
public class EaseEmojicon { public int getBigIcon() { return 0; } }
