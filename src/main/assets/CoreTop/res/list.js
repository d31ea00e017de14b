// The app list of the games and apps pages, through the appTop bridge.
function addButton(row, text, action) {
  var button = document.createElement("button");
  button.textContent = text;
  button.onclick = action;
  row.appendChild(button);
}

function appRow(app) {
  var p = app.package_name, row = document.createElement("div");
  row.className = "app";
  row.appendChild(document.createTextNode(app.name + " "));
  if (appTop.isInstall(p)) {
    addButton(row, "Open", function () { appTop.open(p); });
    if (appTop.isExistsPackage(p)) {
      addButton(row, "Delete", function () { appTop.delPackage(p, app.name); callbackRefresh(); });
    }
  } else if (appTop.isDownStatus(p)) {
    addButton(row, "Cancel", function () { appTop.delDownLoadingPackage(p, app.name); callbackRefresh(); });
  } else if (appTop.isDownSuccess(p) && appTop.isExistsPackage(p)) {
    addButton(row, "Install", function () { appTop.install(p); });
    addButton(row, "Delete", function () { appTop.delPackage(p, app.name); callbackRefresh(); });
  } else if (app.url) {
    addButton(row, "Download", function () {
      appTop.down(appTop.getAppChannelId(), appTop.getAppCid(), app.url, p, app.name);
      callbackRefresh();
    });
  }
  return row;
}

function callbackRefresh() {
  var list = document.getElementById("list"), managed = [];
  var apps = JSON.parse(appTop.getCacheDefaultData() || "{}").list || [];
  var listed = apps.map(function (app) { return app.package_name; });
  list.innerHTML = "";
  if (appTop.isDownloadManage()) {
    managed = JSON.parse(appTop.getNotInstallPackages() || "[]")
      .concat(JSON.parse(appTop.getDownLoadingPackages() || "[]"));
  }
  apps = apps.concat(managed.filter(function (app) { return listed.indexOf(app.package_name) < 0; }));
  for (var i = 0; i < apps.length; i++) {
    list.appendChild(appRow(apps[i]));
  }
  if (managed.length > 0) {
    addButton(list, "Delete all downloaded", function () { appTop.delAllPackage(); callbackRefresh(); });
  }
}

window.onload = function () {
  callbackRefresh();
  appTop.loadSuccess();
};
