package com.zenlazo.adroid.zenlazo.entity;

/**
 * 报名参赛 (game/gameapplyadd) 的返回; 调用方只看 error 与 message, 不读取其内容.
 */
public class GameApplyAdd {
}
