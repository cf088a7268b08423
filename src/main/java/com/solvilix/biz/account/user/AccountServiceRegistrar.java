/*
 * Puts a UserServiceImpl into a ServiceRegistry under the AccountService key, passing along the
 * ToolbarSpec given at construction.
 */
package com.solvilix.biz.account.user;

import androidx.annotation.NonNull;

import app.registry.ServiceRegistry;
import app.toolbar.ToolbarSpec;

import account.AccountService;

public class AccountServiceRegistrar {
  private final ToolbarSpec services;

  public AccountServiceRegistrar(@NonNull ToolbarSpec services) {
    this.services = services;
  }

  public void registerServices(@NonNull ServiceRegistry registry) {
    // Each call hands the registry a newly built UserServiceImpl sharing the same ToolbarSpec.
    registry.register(AccountService.class, new UserServiceImpl(services));
  }
}
