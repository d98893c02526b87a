package com.quatatec.members.facade.service.datafetch.model;

import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode take in inherited fields, and this class declares none of its own.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ConsumeBehaviorFetchModel extends MbrConsumeBehaviorModel {

}
