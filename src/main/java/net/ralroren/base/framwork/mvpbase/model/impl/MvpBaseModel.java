package net.ralroren.base.framwork.mvpbase.model.impl;

import net.ralroren.base.framwork.mvpbase.model.MvpModel;

/**
 * 模型层的基础实现类
 */
public class MvpBaseModel implements MvpModel{
}
