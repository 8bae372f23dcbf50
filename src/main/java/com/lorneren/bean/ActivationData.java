package com.lorneren.bean;

/**
 * 激活结果: the reply carries nothing beyond its status.
 */
public class ActivationData {
}
