package com.nornefen.identalcare.models;

/**
 * A titled text item: a "did you know" entry or a health tip.
 */
public class DoUKnowModel extends BaseModel {
}
