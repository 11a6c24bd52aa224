package net.ralroren.base.framwork.mvpbase.model;

/**
 * MVP模型的基础数据处理接口
 */
public interface MvpModel {
}
